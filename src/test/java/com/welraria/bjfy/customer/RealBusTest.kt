/*
 * Robolectric tests of the real-time bus screens against the StubServer: the nearby-station list,
 * the line view with its map, arrivals, timetable and direction change, arrival reminders and
 * collects, the station page and the nearby-station map. setUp starts a server and clears SPUtils.
 * Most screens are launched through AppHost.start with string extras, and line() opens route R12,
 * direction 0, at stop S2 and waits for it to load. Two tests change the amap.location system
 * property before starting a screen, one clearing it and one setting a point with no stop in
 * reach. Reminder and collect tests check the server's per-phone maps directly.
 */
package com.welraria.bjfy.customer

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.MapView
import com.blankj.utilcode.util.SPUtils
import com.welraria.bjfy.customer.stub.AppHost
import com.welraria.bjfy.customer.stub.StubServer
import com.welraria.bjfy.customer.ui.line.LineActivity
import com.welraria.bjfy.customer.ui.line.OnlyLineMapActivity
import com.welraria.bjfy.customer.ui.login.LoginActivity
import com.welraria.bjfy.customer.ui.realbus.RealBusActivity
import com.welraria.bjfy.customer.ui.station.NearlyStationActivity
import com.welraria.bjfy.customer.ui.station.StationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RealBusTest {

    private lateinit var server: StubServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = AppHost.startServer()
        SPUtils.getInstance().clear()
    }

    private fun logIn() {
        // AppHost.logIn is called here without a phone; the server's sessionPhone is set to the
        // number whose reminders and collects the tests read.
        AppHost.logIn(server)
        server.sessionPhone = "13800000001"
    }

    private fun start(screen: Class<out Activity>, vararg extras: Pair<String, String>) =
        AppHost.start(Intent(app, screen).apply { extras.forEach { (k, v) -> putExtra(k, v) } })

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * The waitUntil result is not asserted, so a list that stays empty comes back as no rows and
     * the caller's index lookup fails instead.
     */
    private fun rows(list: RecyclerView): List<View> {
        AppHost.waitUntil(5) { list.childCount > 0 }
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun line(): LineActivity {
        // The extras give route, direction, stop number and stop name; waiting for 12路 in the
        // bottom bar makes sure the line data arrived before the caller checks anything.
        val line = start(LineActivity::class.java, "line_routeNo" to "R12", "line_direction" to "0",
            "line_stationNo" to "S2", "line_stationName" to "火车站") as LineActivity
        assertTrue(AppHost.waitUntil { text(line, R.id.tv_bottom_line) == "12路" })
        return line
    }

    @Test
    fun realTimeBusListsNearbyStationsWithTheirLines() {
        val screen = start(RealBusActivity::class.java)
        // The nearest station comes first, with its lines listed in a nested RecyclerView.
        val stations = rows(screen.findViewById(R.id.recycler))
        assertEquals("人民广场", stations[0].findViewById<TextView>(R.id.tvStationName).text.toString())
        val lines = rows(stations[0].findViewById(R.id.recyclerLines))
        assertEquals(listOf("12路", "3路"), lines.map { it.findViewById<TextView>(R.id.tvLineName).text.toString() })

        lines[0].performClick()
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(LineActivity::class.java.name, opened.component!!.className)
        assertEquals("R12", opened.getStringExtra("line_routeNo"))
        // Tapping the station name starts a screen whose station_no is the same stop the line row
        // passed as line_stationNo.
        stations[0].findViewById<View>(R.id.tvStationName).performClick()
        assertEquals(opened.getStringExtra("line_stationNo"), shadowOf(screen).nextStartedActivity.getStringExtra("station_no"))
        screen.findViewById<View>(R.id.tvMap).performClick()
        val map = shadowOf(screen).nextStartedActivity
        assertEquals(NearlyStationActivity::class.java.name, map.component!!.className)
        // The map button passes the current latitude as a string extra.
        assertTrue(map.getStringExtra("latitude")!!.startsWith("39.06"))
    }

    @Test
    fun lineViewShowsTheRouteBusesAndArrivalsAndReverses() {
        val line = line()
        val map = line.findViewById<MapView>(R.id.mMapView).map
        assertEquals("人民广场", text(line, R.id.tv_bottom_start))
        assertEquals("票价1.0元", text(line, R.id.tv_bottom_money))
        assertEquals("首06:00", text(line, R.id.tv_bottom_start_time))
        // One polyline draws the route.
        assertEquals(1, map.polylines.size)
        assertTrue(AppHost.waitUntil { text(line, R.id.tv_bottom_sstime) == "预计3分钟" })
        assertEquals(" 最近1班", text(line, R.id.tv_bottom_station_num))
        // 5 stops, each with a hidden name label, and the two buses of the direction
        assertTrue(AppHost.waitUntil { map.markers.size == 12 })

        // Picking the third stop moves the arrival info to it: the nearest bus is still 3 minutes
        // away, but two buses are now counted.
        rows(line.findViewById(R.id.tv_bottom_rec))[2].performClick()
        assertTrue(AppHost.waitUntil { text(line, R.id.tv_bottom_station) == "市医院" })
        assertTrue(AppHost.waitUntil { text(line, R.id.tv_bottom_sstime) == "预计3分钟" && text(line, R.id.tv_bottom_station_num) == " 最近2班" })
        assertEquals("1站/222米", text(line, R.id.tv_bottom_ssstation)) // the bus is halfway along the 443 m from 火车站

        line.findViewById<View>(R.id.tv_bottom_time).performClick()
        // The timetable dialog loads HTML into a WebView, checked through Robolectric's record of
        // the last loadDataWithBaseURL call.
        val timetable = ShadowDialog.getLatestDialog().findViewById<WebView>(R.id.webView)
        assertTrue(shadowOf(timetable).lastLoadDataWithBaseURL.data.contains("15分钟"))

        // Reversing the direction swaps the start stop; the refresh after it keeps the reversed
        // direction.
        line.findViewById<View>(R.id.tv_bottom_change).performClick()
        assertTrue(AppHost.waitUntil { text(line, R.id.tv_bottom_start) == "大学城" })
        line.findViewById<View>(R.id.tv_bottom_refresh).performClick()
        assertTrue(AppHost.waitUntil { ShadowToast.getTextOfLatestToast() == "实时公交数据刷新成功" })
        assertEquals("大学城", text(line, R.id.tv_bottom_start))
    }

    @Test
    fun remindersAndCollectsNeedALogInAndToggle() {
        // Before logIn the reminder button only sends the user to LoginActivity.
        var line = line()
        line.findViewById<View>(R.id.tv_bottom_remind).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(line).nextStartedActivity.component!!.className)

        logIn()
        // A new line screen is opened after logIn; the reminder is stored under route/direction
        // R12/0 with stop S2 as the value, and a second tap removes it.
        line = line()
        line.findViewById<View>(R.id.tv_bottom_remind).performClick()
        assertTrue(AppHost.waitUntil { text(line, R.id.tv_bottom_refresh_tv) == "取消提醒" })
        assertEquals("S2", server.bus.reminders.getValue("13800000001")["R12/0"])
        line.findViewById<View>(R.id.tv_bottom_remind).performClick()
        assertTrue(AppHost.waitUntil { text(line, R.id.tv_bottom_refresh_tv) == "到站提醒" })
        assertTrue(server.bus.reminders.getValue("13800000001").isEmpty())

        // Collecting stores route/direction/stop as R12/0/S2 and toggles the same way.
        line.findViewById<View>(R.id.lineCollect).performClick()
        assertTrue(AppHost.waitUntil { text(line, R.id.lineCollectTv) == "已收藏" })
        assertTrue(server.bus.collects.getValue("13800000001").contains("R12/0/S2"))
        line.findViewById<View>(R.id.lineCollect).performClick()
        assertTrue(AppHost.waitUntil { text(line, R.id.lineCollectTv) == "收藏" })
        assertFalse(server.bus.collects.getValue("13800000001").contains("R12/0/S2"))
    }

    @Test
    fun lineLoadsWithoutALocationFix() {
        // With no location property the line still opens on the stop given in the extras, and the
        // locate button only shows a toast.
        System.clearProperty("amap.location")
        val line = line()
        assertEquals("火车站", text(line, R.id.tv_bottom_station))
        line.findViewById<View>(R.id.lineMapDw).performClick()
        assertEquals("抱歉,无法获取位置信息", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun stationPageShowsTheSameNamedStopsAndTheirLines() {
        logIn()
        val station = start(StationActivity::class.java, "station_name" to "人民广场", "station_no" to "S1")
        // The info line starts with the count of same-named stops; the distance after it is not
        // checked.
        assertTrue(AppHost.waitUntil { text(station, R.id.tvInfo).startsWith("2个同名站台 | 距您") })
        val lines = rows(station.findViewById(R.id.recycler))
        assertEquals(listOf("12路", "3路"), lines.map { it.findViewById<TextView>(R.id.tvLineName).text.toString() })
        lines[0].findViewById<View>(R.id.imgCollect).performClick()
        assertTrue(AppHost.waitUntil { server.bus.collects["13800000001"]?.any { it.startsWith("R12/") } == true })
        lines[0].performClick()
        // The stop this line row belongs to is kept so it can be compared after switching.
        val first = shadowOf(station).nextStartedActivity.getStringExtra("line_stationNo")

        // Switches to the other same-named stop; the two rows' stop numbers must be S1 and S5 in
        // either order, which proves the switch changed the stop.
        station.findViewById<View>(R.id.tvSwitch).performClick()
        AppHost.waitUntil(2) { false }
        rows(station.findViewById(R.id.recycler))[0].performClick()
        val opened = shadowOf(station).nextStartedActivity
        assertEquals(LineActivity::class.java.name, opened.component!!.className)
        assertEquals(setOf("S1", "S5"), setOf(first, opened.getStringExtra("line_stationNo")))
    }

    @Test
    fun nearbyMapMarksTheStationsInReach() {
        val nearby = start(NearlyStationActivity::class.java)
        val map = nearby.findViewById<MapView>(R.id.mMapView).map
        // Five stops are in reach of the default location, one marker each; tapping the first
        // starts its station page.
        assertTrue(AppHost.waitUntil { map.markers.size == 5 })
        map.clickMarker(map.markers[0])
        assertEquals("人民广场", shadowOf(nearby).nextStartedActivity.getStringExtra("station_name"))

        // From a point with no stop in reach the screen shows the no-stations toast instead of
        // markers.
        System.setProperty("amap.location", "39.2,116.2")
        start(NearlyStationActivity::class.java)
        assertTrue(AppHost.waitUntil { ShadowToast.getTextOfLatestToast() == "您的附近1.5km无站点或定位信号弱" })
    }
}
