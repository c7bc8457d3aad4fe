/*
 * Tests the news tab inside main against the stub server: the first page, load more, refresh, the
 * detail screen, and the error state with its retry. setUp sets the stub's latest version to 3.2.0
 * so no update dialog opens over main, and it resets preferences so no permission request is made.
 * pull sits in the companion so that PlanTest can share it to drive a SmartRefreshLayout with
 * synthetic touches.
 */
package com.welraria.bjfy.customer

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.welraria.bjfy.customer.stub.AppHost
import com.welraria.bjfy.customer.stub.StubServer
import com.welraria.bjfy.customer.ui.information.InformationInfoActivity
import com.welraria.bjfy.customer.ui.main.MainFragment
import com.welraria.bjfy.customer.view.MultiStateView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NewsTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = AppHost.startServer()
        server.latestVersion.addProperty("versionNo", "3.2.0")
        SPUtils.getInstance().clear()
        SPUtils.getInstance().put("isPermission", false)
    }

    /** Main on the tab; the page's list once it holds [count] items. */
    private fun tab(main: MainActivity, index: Int) {
        (main.supportFragmentManager.findFragmentById(R.id.container) as MainFragment).selectTab(index)
        // A condition that is never true makes the wait run its whole limit, so the chosen page
        // has time to be built before its views are looked up.
        AppHost.waitUntil(1) { false }
    }

    /**
     * True only if the adapter reaches exactly count items within limit 5.
     */
    private fun count(list: RecyclerView, count: Int) = AppHost.waitUntil(5) { list.adapter!!.itemCount == count }

    companion object {
        /** A finger drag of dy px over the layout: positive pulls down, negative pulls up. */
        fun pull(layout: View, dy: Float) {
            val time = SystemClock.uptimeMillis()
            // Pulls down start at y 10, while pulls up start low enough to end at 10: a dy of -300
            // runs from 310 to 10 and stays inside the layout.
            val start = if (dy > 0) 10f else 10f - dy
            // All three events share one timestamp and an x of 10, and the single move carries the
            // whole distance.
            for ((action, y) in listOf(MotionEvent.ACTION_DOWN to start, MotionEvent.ACTION_MOVE to start + dy, MotionEvent.ACTION_UP to start + dy)) {
                layout.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 10f, y, 0))
            }
        }
    }

    @Test
    fun newsPagesWithRefreshAndLoadMoreAndOpensTheDetail() {
        // The second item gets its own publishTime so that row 1's time text can be checked
        // against it.
        server.news[1].asJsonObject.addProperty("publishTime", "2026-12-08")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tab(main, 3)
        val list = main.findViewById<RecyclerView>(R.id.rv_news_list)
        val refresh = main.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        // The first page is asked for by home, and by this page when it is made and when it is resumed.
        assertTrue(AppHost.waitUntil { server.requests.count { it == "news-service/news/getAppNewsList" } == 3 })
        // A full wait after the third request lets the last answer reach the list before the count
        // is read.
        AppHost.waitUntil(1) { false }
        assertEquals(10, list.adapter!!.itemCount)
        assertEquals("2026-12-08", list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tv_time).text.toString())

        // The list is scrolled to its last row first so the upward pull loads more; 12 rows means
        // the second page added two.
        list.scrollToPosition(9)
        AppHost.waitUntil(1) { false }
        pull(refresh, -300f)
        assertTrue(count(list, 12))
        // A second pull up loads nothing more: loading ends and the count stays at 12.
        pull(refresh, -300f)
        assertTrue(AppHost.waitUntil { !refresh.isLoading })
        assertEquals(12, list.adapter!!.itemCount)
        list.scrollToPosition(0)
        AppHost.waitUntil(1) { false }
        // At the top, a pull down refreshes back to the first page of 10.
        pull(refresh, 300f)
        assertTrue(count(list, 10))

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = AppHost.next(main) as InformationInfoActivity
        assertTrue(AppHost.waitUntil { detail.findViewById<TextView>(R.id.tvNewsTitle).text.toString() == "公交卡线上充值上线" })
        assertEquals("2026-12-14 ", detail.findViewById<TextView>(R.id.tvTime).text.toString())
        assertTrue(shadowOf(detail.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data.contains("公交卡线上充值上线"))
    }

    @Test
    fun newsErrorShowsTheRetryThatReloads() {
        // The server fails this path until failing is cleared, so the tab shows the error state,
        // and then the retry tip brings back content.
        server.failing.add("news-service/news/getAppNewsList")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tab(main, 3)
        val state = main.findViewById<MultiStateView>(R.id.stateView)
        assertTrue(AppHost.waitUntil { state.viewState == MultiStateView.ViewState.ERROR })
        server.failing.clear()
        state.getView(MultiStateView.ViewState.ERROR)!!.findViewById<View>(R.id.tv_error_tip).performClick()
        assertTrue(AppHost.waitUntil { state.viewState == MultiStateView.ViewState.CONTENT })
    }
}
