/*
 * Tests trip planning and outlet screens against the stub server. It covers choosing places on the
 * search screen, the plan list and its stored history, the plan detail with its map route and
 * pager, and the path from card business to the outlet list with its dial and map actions. The
 * outlet map is covered too. setUp clears both the SPUtils store and the mmkv preferences file, so
 * no history carries over between tests. Screens are started with AppHost.start, and pick hands a
 * search result back to its caller through the caller's shadow.
 */
package com.welraria.bjfy.customer

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.MapView
import com.blankj.utilcode.util.SPUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.welraria.bjfy.customer.base.App
import com.welraria.bjfy.customer.stub.AppHost
import com.welraria.bjfy.customer.stub.StubServer
import com.welraria.bjfy.customer.ui.branch.BranchActivity
import com.welraria.bjfy.customer.ui.branch.BranchMapActivity
import com.welraria.bjfy.customer.ui.nfc.query.business.BusinessActivity
import com.welraria.bjfy.customer.ui.plan.PlanActivity
import com.welraria.bjfy.customer.ui.plan.info.PlanInfoActivity
import com.welraria.bjfy.customer.ui.plan.search.PlanSearchActivity
import com.welraria.bjfy.customer.view.MultiStateView
import com.zhpan.bannerview.BannerViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PlanTest {

    private lateinit var server: StubServer
    /**
     * A getter, so every read gives the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = AppHost.startServer()
        SPUtils.getInstance().clear()
        app.getSharedPreferences("mmkv", 0).edit().clear().commit()
    }

    private fun start(screen: Class<out Activity>) = AppHost.start(Intent(app, screen))

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Waits until the adapter holds at least count items and some row is laid out. It returns only
     * the attached rows, which can be fewer than the items; index 0 is the first attached row.
     */
    private fun rows(list: RecyclerView, count: Int = 1): List<View> {
        assertTrue(AppHost.waitUntil(5) { list.adapter!!.itemCount >= count && list.childCount > 0 })
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** Searches the keyword on the place screen that [from] opened for [request], and picks the first place. */
    private fun pick(from: Activity, keyword: String): Intent {
        // Takes the intent that from started for a result and runs the search screen from it. The
        // search's result code and intent are then passed back to from by hand, since the two
        // activities are driven separately.
        val ask = shadowOf(from).nextStartedActivityForResult
        val search = AppHost.start(ask.intent)
        search.findViewById<EditText>(R.id.edtSearch).setText(keyword)
        // Typing the keyword fills the results, and clicking the first row must pick it and finish
        // the search.
        rows(search.findViewById(R.id.planSearchRecYes))[0].performClick()
        assertTrue(search.isFinishing)
        val result = shadowOf(search).resultIntent
        shadowOf(from).receiveResult(ask.intent, shadowOf(search).resultCode, result)
        return result
    }

    /** A finger swipe to the left across the view. */
    private fun swipeLeft(view: View) {
        // The finger goes down at 90 percent of the width, makes eight moves of 10 percent each 10
        // ms apart, and lifts at 10 percent 10 ms later. On a 1000 px pager that is 900 to 100 px
        // in about 90 ms.
        var time = android.os.SystemClock.uptimeMillis()
        val y = view.height / 2f
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, view.width * 0.9f, y, 0))
        for (step in 1..8) {
            time += 10
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_MOVE, view.width * (0.9f - 0.1f * step), y, 0))
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 10, android.view.MotionEvent.ACTION_UP, view.width * 0.1f, y, 0))
    }

    @Test
    fun planningATripListsPlansAndKeepsTheHistory() {
        val plan = start(PlanActivity::class.java)
        // With a location available, the start is filled in as my location.
        assertTrue(AppHost.waitUntil { text(plan, R.id.planStart) == "我的位置" })
        plan.findViewById<View>(R.id.planEnd).performClick()
        pick(plan, "人民广场")
        assertEquals("人民广场", text(plan, R.id.planEnd))

        // There are at least two plans. The first rides one line with its fare and boarding stop;
        // the second shows a fare of 0.0 and a distance in kilometres.
        val plans = rows(plan.findViewById(R.id.planLineRec), 2)
        assertEquals(listOf("直达线"), AppHost.texts(plans[0].findViewById(R.id.planBusRec)))
        assertEquals("2.0元", plans[0].findViewById<TextView>(R.id.planLineMoney).text.toString())
        assertEquals("上车站上车", plans[0].findViewById<TextView>(R.id.planLineStart).text.toString())
        assertEquals("0.0元", plans[1].findViewById<TextView>(R.id.planLineMoney).text.toString())
        assertTrue(plans[1].findViewById<TextView>(R.id.planLineKm).text.endsWith("公里"))

        // Swapping exchanges start and end and stores the swapped pair, so the history holds two
        // entries.
        plan.findViewById<View>(R.id.planHuan).performClick()
        assertEquals("人民广场", text(plan, R.id.planStart))
        assertEquals("我的位置", text(plan, R.id.planEnd))
        assertEquals(2, plan.findViewById<RecyclerView>(R.id.planRec).adapter!!.itemCount)
        // pairs read back from storage are the same places: the swapped pair moves up, not in again
        val again = start(PlanActivity::class.java)
        rows(again.findViewById(R.id.planRec), 2)[0].performClick()
        again.findViewById<View>(R.id.planHuan).performClick()
        assertEquals(2, again.findViewById<RecyclerView>(R.id.planRec).adapter!!.itemCount)
        // Clearing the history on the first screen empties its list and switches its state view to
        // EMPTY.
        plan.findViewById<View>(R.id.planClearHistory).performClick()
        assertEquals(0, plan.findViewById<RecyclerView>(R.id.planRec).adapter!!.itemCount)
        assertEquals(MultiStateView.ViewState.EMPTY, plan.findViewById<MultiStateView>(R.id.stateView).viewState)
    }

    @Test
    fun withoutALocationThePlanAsksForAStartAndRefusesASwapOfNothing() {
        // Clearing both the amap.location property and App.location leaves no location from either
        // source. The start then shows a hint, and a swap with no start only warns.
        System.clearProperty("amap.location")
        App.location = null
        val plan = start(PlanActivity::class.java)
        assertTrue(AppHost.waitUntil { plan.findViewById<TextView>(R.id.planStart).hint == "无法获取定位,请输入起点..." })
        plan.findViewById<View>(R.id.planHuan).performClick()
        assertEquals("请选择起始站", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun pickingAPlacePagesSearchesAndOffersHistoryHomeAndMyLocation() {
        // Logged in, the search screen shows the user's saved addresses. The company shortcut has
        // no address set, so it only shows a toast.
        AppHost.logIn(server)
        val search = start(PlanSearchActivity::class.java)
        assertTrue(AppHost.waitUntil { search.findViewById<View>(R.id.planSearchAddressNo).visibility == View.VISIBLE })
        search.findViewById<View>(R.id.planToCompany).performClick()
        assertEquals("请去常用地址中设置～", ShadowToast.getTextOfLatestToast())

        search.findViewById<EditText>(R.id.edtSearch).setText("广场")
        val list = search.findViewById<RecyclerView>(R.id.planSearchRecYes)
        // The keyword's first page is 10 results; scrolling to the end and pulling up brings two
        // more.
        assertTrue(AppHost.waitUntil { list.adapter!!.itemCount == 10 })
        list.scrollToPosition(9)
        AppHost.waitUntil(1) { false }
        NewsTest.pull(search.findViewById<SmartRefreshLayout>(R.id.refreshLayout), -300f)
        assertTrue(AppHost.waitUntil { list.adapter!!.itemCount == 12 })
        list.scrollToPosition(0)
        AppHost.waitUntil(1) { false }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Picking a result finishes with code 101 and puts the place as JSON in plan_address.
        assertEquals(101, shadowOf(search).resultCode)
        val picked = shadowOf(search).resultIntent.getStringExtra("plan_address")!!

        val again = start(PlanSearchActivity::class.java)
        assertTrue(AppHost.waitUntil { again.findViewById<View>(R.id.planSearchNoTwo).visibility == View.VISIBLE })
        val remembered = rows(again.findViewById(R.id.planSearchRec))[0].findViewById<TextView>(R.id.planAddressHis).text.toString()
        // The next search screen lists the pick in its history, and the first history name is the
        // addressName in the picked JSON.
        assertTrue(picked.contains("\"addressName\":\"$remembered\""))
        // The home shortcut finishes at once with the saved home address as the pick.
        again.findViewById<View>(R.id.planToHomeO).performClick()
        assertTrue(AppHost.waitUntil { again.isFinishing })
        assertTrue(shadowOf(again).resultIntent.getStringExtra("plan_address")!!.contains("\"addressName\":\"家\""))

        val mine = start(PlanSearchActivity::class.java)
        // Clearing history hides the history section, and the my-location shortcut returns a pick
        // naming my location.
        mine.findViewById<View>(R.id.planSearchClear).performClick()
        assertEquals(View.GONE, mine.findViewById<View>(R.id.planSearchNoTwo).visibility)
        mine.findViewById<View>(R.id.planToMy).performClick()
        assertTrue(AppHost.waitUntil { mine.isFinishing })
        assertTrue(shadowOf(mine).resultIntent.getStringExtra("plan_address")!!.contains("我的位置"))
    }

    @Test
    fun planDetailDrawsTheChosenPlanAndSwitches() {
        val plan = start(PlanActivity::class.java)
        assertTrue(AppHost.waitUntil { text(plan, R.id.planStart) == "我的位置" })
        plan.findViewById<View>(R.id.planEnd).performClick()
        pick(plan, "人民广场")
        rows(plan.findViewById(R.id.planLineRec), 2)[0].performClick()
        // the intent goes through a Parcel, as the system passes it
        val parcel = android.os.Parcel.obtain().apply { shadowOf(plan).nextStartedActivity.writeToParcel(this, 0); setDataPosition(0) }
        // The detail is started from the intent read back from the parcel, so its extras must
        // survive parcelling.
        val info = AppHost.start(Intent.CREATOR.createFromParcel(parcel)) as PlanInfoActivity
        val map = info.findViewById<MapView>(R.id.mMapView).map
        // The first plan draws one polyline and lists two steps.
        assertEquals(1, map.polylines.size)
        val steps = info.findViewById<RecyclerView>(R.id.planInfoRec)
        assertEquals(2, steps.adapter!!.itemCount)

        // The ViewPager is the banner's first child, so the swipe goes to it directly.
        val pager = info.findViewById<BannerViewPager<*, *>>(R.id.recyclerView).getChildAt(0) as androidx.viewpager.widget.ViewPager
        swipeLeft(pager)
        // the pager settles as frames are drawn
        repeat(40) {
            // Forty steps of 50 ms give 2 s of looper time, with computeScroll on each step so the
            // scroller can settle on page 1.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            pager.computeScroll()
        }
        assertEquals(1, pager.currentItem)
        // Page 1 shows the second plan: the map has no polyline and only one step is listed.
        assertEquals(0, map.polylines.size)
        assertEquals(1, steps.adapter!!.itemCount)
    }

    @Test
    fun cardBusinessLeadsToOutletsThatPageDialAndOpenTheirMap() {
        val business = start(BusinessActivity::class.java)
        business.findViewById<View>(R.id.tvBranch).performClick()
        val branches = AppHost.next(business) as BranchActivity
        val list = branches.findViewById<RecyclerView>(R.id.branchRec)
        val refresh = branches.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        assertTrue(AppHost.waitUntil { list.adapter!!.itemCount == 10 })
        // The first page holds 10 outlets, each row with a distance text, and a pull up adds 2
        // more.
        assertTrue(rows(list)[0].findViewById<TextView>(R.id.item_branch_km).text.startsWith("距您"))
        list.scrollToPosition(9)
        AppHost.waitUntil(1) { false }
        NewsTest.pull(refresh, -300f)
        assertTrue(AppHost.waitUntil { list.adapter!!.itemCount == 12 })

        list.scrollToPosition(11)
        AppHost.waitUntil(1) { false }
        val last = list.findViewHolderForAdapterPosition(11)!!.itemView
        last.performClick()
        // The last outlet has neither address nor phone, so both its row and its phone icon only
        // show toasts.
        assertEquals("抱歉,暂无地址信息", ShadowToast.getTextOfLatestToast())
        last.findViewById<View>(R.id.item_branch_phone_iv).performClick()
        assertEquals("抱歉,暂无电话信息", ShadowToast.getTextOfLatestToast())

        list.scrollToPosition(0)
        AppHost.waitUntil(1) { false }
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        first.findViewById<View>(R.id.item_branch_phone_iv).performClick()
        // The dial intent is read from the application's shadow, while the map screen is read from
        // the outlet list's own shadow.
        assertEquals(Intent.ACTION_DIAL, shadowOf(app).nextStartedActivity.action)
        first.performClick()
        val map = shadowOf(branches).nextStartedActivity
        assertEquals(BranchMapActivity::class.java.name, map.component!!.className)
        // A pull down refreshes the list back to its first 10 outlets.
        NewsTest.pull(refresh, 300f)
        assertTrue(AppHost.waitUntil { list.adapter!!.itemCount == 10 })
    }

    @Test
    fun outletErrorShowsTheRetry() {
        // This path fails until failing is cleared; after that, the retry in the error view loads
        // content.
        server.failing.add("public-bus-service/networkCfg/getNetworkInfo")
        val branches = start(BranchActivity::class.java)
        val state = branches.findViewById<MultiStateView>(R.id.stateView)
        assertTrue(AppHost.waitUntil { state.viewState == MultiStateView.ViewState.ERROR })
        server.failing.clear()
        state.getView(MultiStateView.ViewState.ERROR)!!.findViewById<View>(R.id.retry).performClick()
        assertTrue(AppHost.waitUntil { state.viewState == MultiStateView.ViewState.CONTENT })
    }

    @Test
    fun outletMapMarksTheOutletAndLeadsToPlanning() {
        // The coordinates are passed as strings in the extras.
        val outlet = Intent(app, BranchMapActivity::class.java).putExtra("branch_name", "公交集团营业厅")
            .putExtra("branch_address", "保定市东风路10号").putExtra("branch_latitude", "39.0660").putExtra("branch_longitude", "115.8660")
        val map = AppHost.start(outlet)
        val aMap = map.findViewById<MapView>(R.id.mMapView).map
        assertEquals(1, aMap.markers.size)
        // the marker stands where the map shows the outlet's GPS point, not at the raw point
        assertTrue(aMap.markers[0].position.longitude > 115.8660 + 0.003)
        // Once the map has my location, the locate button centres the camera on it.
        assertTrue(AppHost.waitUntil { aMap.myLocation != null })
        map.findViewById<View>(R.id.branchMapDw).performClick()
        assertEquals(aMap.myLocation.latitude, aMap.cameraPosition.target.latitude, 1e-9)

        map.findViewById<View>(R.id.goToPlan).performClick()
        // Go to plan starts the plan screen with the outlet's name as the end.
        val plan = AppHost.start(shadowOf(map).nextStartedActivity)
        assertEquals("公交集团营业厅", text(plan, R.id.planEnd))

        // closing a second map of the same outlet leaves this one's map running
        Robolectric.buildActivity(BranchMapActivity::class.java, outlet).setup().pause().stop().destroy()
        assertTrue(aMap.isMyLocationEnabled)
    }
}
