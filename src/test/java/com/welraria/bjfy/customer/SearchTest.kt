/*
 * Robolectric tests of search against the StubServer: the sectioned search page, its saved
 * history, the full paged result list and a custom line's classes. setUp starts a server and
 * clears both SPUtils and the app's mmkv preferences, so the tests start with no saved
 * preferences. search() types into the box and fires the keyboard's search action, as a user
 * would; rows() waits for a list to fill and fails if it stays empty. Results are checked through
 * section visibility, the MultiStateView state, started intents and the server's request log.
 */
package com.welraria.bjfy.customer

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.welraria.bjfy.customer.stub.AppHost
import com.welraria.bjfy.customer.stub.StubServer
import com.welraria.bjfy.customer.ui.formulatebus.classes.ClassesDetailsActivity
import com.welraria.bjfy.customer.ui.formulatebus.linedetail.LineDetailActivity
import com.welraria.bjfy.customer.ui.line.LineActivity
import com.welraria.bjfy.customer.ui.search.SearchActivity
import com.welraria.bjfy.customer.ui.search.SearchInfoActivity
import com.welraria.bjfy.customer.ui.station.StationActivity
import com.welraria.bjfy.customer.view.MultiStateView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SearchTest {

    private lateinit var server: StubServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = AppHost.startServer()
        SPUtils.getInstance().clear()
        // commit writes synchronously, so the file is empty before the first screen reads it.
        app.getSharedPreferences("mmkv", 0).edit().clear().commit()
    }

    /** Types the keyword and presses the keyboard's search key. */
    private fun search(screen: Activity, keyword: String) {
        val box = screen.findViewById<EditText>(R.id.edtSearch)
        box.setText(keyword)
        // onEditorAction with IME_ACTION_SEARCH runs the box's editor-action listener just as the
        // keyboard key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    private fun rows(list: RecyclerView): List<View> {
        // Waits up to 5 for the first row and asserts it arrived, then returns only the rows laid
        // out as children, not every adapter item.
        assertTrue(AppHost.waitUntil(5) { list.childCount > 0 })
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun opened(from: Activity) = shadowOf(from).nextStartedActivity

    @Test
    fun searchShowsTheSectionsOpensResultsAndKeepsTheHistory() {
        val screen = AppHost.start(Intent(app, SearchActivity::class.java))
        // An empty keyword only gives a toast.
        search(screen, "")
        assertTrue(AppHost.waitUntil { ShadowToast.getTextOfLatestToast() == "请输入搜索内容" })

        // 路 matches many lines: the section shows 3 of them with a more link, while the station
        // section stays hidden.
        search(screen, "路")
        val lines = rows(screen.findViewById(R.id.recyclerLine))
        assertEquals(3, lines.size)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.tvMoreLine).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.layoutStation).visibility)
        lines[0].performClick()
        assertEquals(LineActivity::class.java.name, opened(screen).component!!.className)

        search(screen, "人民广场")
        assertTrue(AppHost.waitUntil { screen.findViewById<View>(R.id.layoutStation).visibility == View.VISIBLE })
        // Only one station matches, so there is no more link.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.tvMoreStation).visibility)
        rows(screen.findViewById(R.id.recyclerStation))[0].performClick()
        assertEquals(StationActivity::class.java.name, opened(screen).component!!.className)

        search(screen, "定制")
        assertTrue(AppHost.waitUntil { screen.findViewById<View>(R.id.layoutCustomLine).visibility == View.VISIBLE })
        rows(screen.findViewById(R.id.recyclerCustomLine))[0].performClick()
        val custom = opened(screen)
        assertEquals(LineDetailActivity::class.java.name, custom.component!!.className)
        // The custom line row opens its detail with lineNo D1.
        assertEquals("D1", custom.getStringExtra("lineNo"))

        // A keyword matching nothing gives the EMPTY state; a failing request gives ERROR.
        search(screen, "无此线路")
        val state = screen.findViewById<MultiStateView>(R.id.stateView)
        assertTrue(AppHost.waitUntil { state.viewState == MultiStateView.ViewState.EMPTY })
        server.failing.add("public-bus-service/busLine/queryRouteAndStation")
        search(screen, "路")
        assertTrue(AppHost.waitUntil { state.viewState == MultiStateView.ViewState.ERROR })

        // History holds the three opened results, newest first; keywords typed without opening
        // anything are not in it. Clicking the newest, the custom line, opens its detail again,
        // and clearing hides the whole section.
        val again = AppHost.start(Intent(app, SearchActivity::class.java))
        val history = rows(again.findViewById(R.id.recyclerHistory))
        assertEquals(listOf("定制1号线", "人民广场", "12路"), history.map { it.findViewById<TextView>(R.id.tvName).text.toString() })
        history[0].performClick()
        assertEquals(LineDetailActivity::class.java.name, opened(again).component!!.className)
        again.findViewById<View>(R.id.tvCleanHistory).performClick()
        assertEquals(View.GONE, again.findViewById<View>(R.id.layoutHistory).visibility)
    }

    @Test
    fun fullResultListPagesTwentyAtATimeAndItsHistoryOpensTheLine() {
        // type 2 with keyword 路 opens the full line list, loaded 20 per page.
        val screen = AppHost.start(Intent(app, SearchInfoActivity::class.java).putExtra("search_info", "路").putExtra("type", 2))
        val list = screen.findViewById<RecyclerView>(R.id.recycler)
        val refresh = screen.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        assertTrue(AppHost.waitUntil { list.adapter!!.itemCount == 20 })
        // Scrolling to the last loaded row before pulling up lets the layout load more.
        list.scrollToPosition(19)
        AppHost.waitUntil(1) { false }
        NewsTest.pull(refresh, -300f)
        // The second page adds 5, so 20 + 5 = 25; a page of fewer than 20 ends the list, and the
        // next pull sends no request, so the server saw only 2.
        assertTrue(AppHost.waitUntil { list.adapter!!.itemCount == 25 })
        NewsTest.pull(refresh, -300f)
        AppHost.waitUntil(1) { false }
        assertEquals(2, server.requests.count { it == "public-bus-service/busLine/queryRouteAndStation" })

        list.scrollToPosition(0)
        AppHost.waitUntil(1) { false }
        // The first result opens LineActivity and is saved, so a new search page lists it first in
        // its history, and tapping it opens the line again.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(LineActivity::class.java.name, opened(screen).component!!.className)
        val search = AppHost.start(Intent(app, SearchActivity::class.java))
        rows(search.findViewById(R.id.recyclerHistory))[0].performClick()
        assertEquals(LineActivity::class.java.name, opened(search).component!!.className)
    }

    @Test
    fun customLineListsItsClassesThatOpenTheirDetail() {
        val line = AppHost.start(Intent(app, LineDetailActivity::class.java).putExtra("lineName", "定制1号线").putExtra("lineNo", "D1"))
        assertEquals("定制1号线", line.findViewById<TextView>(R.id.tvTitle).text.toString())
        // D1 has two classes; the first costs 6 and opens its detail with class number C101.
        val classes = rows(line.findViewById(R.id.recycler))
        assertEquals(2, classes.size)
        assertEquals("6", classes[0].findViewById<TextView>(R.id.itemBusMoney).text.toString())
        classes[0].performClick()
        val detail = opened(line)
        assertEquals(ClassesDetailsActivity::class.java.name, detail.component!!.className)
        assertEquals("C101", detail.getStringExtra("bus_class_no"))
    }
}
