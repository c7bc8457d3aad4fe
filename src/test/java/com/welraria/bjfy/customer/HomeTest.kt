/*
 * Robolectric tests of the home tab: the job grid and the screens it opens, the one-time guide
 * bubble, the optional flexible-shuttle icon, banners, notices, news and messages, and a failed
 * news load recovered by pull-to-refresh. Each test starts a StubServer and clears preferences.
 * start launches from the launcher with isGuide false and returns Main once the splash finishes;
 * home also waits for ten news items. opened performs a click, lets pending work run, and returns
 * the next started intent, or null when the click started nothing.
 */
package com.welraria.bjfy.customer

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.SPUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.welraria.bjfy.customer.stub.AppHost
import com.welraria.bjfy.customer.stub.StubServer
import com.welraria.bjfy.customer.ui.formulatebus.BusHomeActivity
import com.welraria.bjfy.customer.ui.h5.WebActivity
import com.welraria.bjfy.customer.ui.h5.WebAppActivity
import com.welraria.bjfy.customer.ui.information.InformationInfoActivity
import com.welraria.bjfy.customer.ui.login.LoginActivity
import com.welraria.bjfy.customer.ui.message.MessageActivity
import com.welraria.bjfy.customer.ui.message.MessageInfoActivity
import com.welraria.bjfy.customer.ui.nfc.query.business.BusinessActivity
import com.welraria.bjfy.customer.ui.plan.PlanActivity
import com.welraria.bjfy.customer.ui.realbus.RealBusActivity
import com.welraria.bjfy.customer.ui.search.SearchActivity
import com.welraria.bjfy.customer.view.MultiStateView
import com.welraria.bjfy.customer.view.guide.GuideTip
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = AppHost.startServer()
        server.latestVersion.addProperty("versionNo", "3.2.0")
        SPUtils.getInstance().clear()
        SPUtils.getInstance().put("isPermission", false)
    }

    /** The app from its launcher, past the agreed guide, on the home tab. */
    private fun start(): Activity {
        // Written before launch so the splash sees it.
        SPUtils.getInstance().put("isGuide", false)
        val splash = AppHost.launch()
        assertTrue(AppHost.waitUntil { splash.isFinishing })
        return AppHost.next(splash)!!
    }

    /** [start] once the news have come. */
    private fun home(): Activity = start().also { main ->
        assertTrue(AppHost.waitUntil(5) { main.findViewById<RecyclerView>(R.id.homeScRcy).adapter!!.itemCount == 10 })
    }

    private fun grid(main: Activity) = main.findViewById<RecyclerView>(R.id.icon)

    /**
     * Each grid cell holds exactly one text, its label; single() fails otherwise.
     */
    private fun labels(list: RecyclerView) = (0 until list.childCount).map { AppHost.texts(list.getChildAt(it)).single() }

    private fun opened(main: Activity, click: () -> Unit): android.content.Intent? {
        click()
        // The condition never holds, so the wait just lets the start go through.
        AppHost.waitUntil(1) { false }
        // nextStartedActivity takes the record off the queue, so consecutive calls see only their
        // own starts.
        return shadowOf(main).nextStartedActivity
    }

    @Test
    fun theGridOpensEachJobAndTheSearchBoxOpensSearch() {
        val main = home()
        val grid = grid(main)
        assertEquals(listOf("实时公交", "卡业务办理", "线路规划", "定制公交"), labels(grid))
        // Four icons, four spans.
        assertEquals(4, (grid.layoutManager as GridLayoutManager).spanCount)
        val screens = listOf(RealBusActivity::class.java, BusinessActivity::class.java, PlanActivity::class.java, BusHomeActivity::class.java)
        for ((index, screen) in screens.withIndex()) {
            assertEquals(screen.name, opened(main) { grid.getChildAt(index).performClick() }!!.component!!.className)
        }
        assertEquals(SearchActivity::class.java.name,
            opened(main) { main.findViewById<View>(R.id.homeSearch).performClick() }!!.component!!.className)
    }

    @Test
    fun theGuideBubblePointsAtTheCustomBusOnce() {
        val main = home()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        // The popup holds exactly the guide's texts.
        assertEquals(listOf(GuideTip.texts()), AppHost.texts(popup.contentView))
        // left of 定制公交 (ANCHOR_LEFT), level with its top (FIT_START), on the screen
        val at = (popup.contentView.rootView.layoutParams as android.view.WindowManager.LayoutParams)
        val anchor = IntArray(2).also { grid(main).getChildAt(3).getLocationInWindow(it) }
        // The popup's right edge (x + width) meets the anchor's left edge, and its top matches the
        // anchor's top.
        assertEquals(listOf(anchor[0], anchor[1]), listOf(at.x + popup.width, at.y))
        assertTrue(at.x >= 0)
        // The flag is written false once the bubble has shown, so it is not shown again.
        assertFalse(SPUtils.getInstance().getBoolean("isHomeGuide", true))
        popup.contentView.performClick()
        assertFalse(popup.isShowing)

        home()
        // The newest popup is still the same one, so the second launch showed no bubble.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow === popup)
    }

    @Test
    fun theFlexibleShuttleShowsOnlyWhenTheSettingOffersItAndIsNotHidden() {
        SPUtils.getInstance().put("isElasticity", true)
        var main = home()
        assertEquals("弹性接驳", labels(grid(main)).last())
        // The span count follows the icon count: five icons, five spans.
        assertEquals(5, (grid(main).layoutManager as GridLayoutManager).spanCount)
        // It needs a user: without one it asks to log in.
        assertEquals(LoginActivity::class.java.name, opened(main) { grid(main).getChildAt(4).performClick() }!!.component!!.className)
        AppHost.logIn(server)
        // Lets the login settle before the icon is tapped again.
        AppHost.waitUntil(2) { false }
        val intent = opened(main) { grid(main).getChildAt(4).performClick() }!!
        assertEquals(WebAppActivity::class.java.name, intent.component!!.className)
        // The shuttle opens WebAppActivity on an https URL.
        assertTrue(intent.getStringExtra("url")!!.startsWith("https://"))

        // Hidden overrides offered: the grid goes back to four icons.
        SPUtils.getInstance().put("isElasticityHidden", true)
        main = home()
        assertEquals(4, labels(grid(main)).size)
    }

    @Test
    fun bannersNoticesNewsAndMessagesOpenTheirPages() {
        AppHost.logIn(server)
        server.sessionPhone = "13800000001"
        val main = home()
        val pages = (main.findViewById<ViewGroup>(R.id.bannerView).getChildAt(0) as ViewPager)
        // Two banners. The first opens its URL in WebActivity; the second opens nothing.
        assertEquals(2, pages.adapter!!.count)
        val web = opened(main) { pages.getChildAt(0).performClick() }!!
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertEquals("https://bus.example/banner/green.html", web.getStringExtra("url"))
        assertNull(opened(main) { pages.getChildAt(1).performClick() })

        val notices = server.notices.map { it.asJsonObject.get("messageTitle").asString }
        // The two notice rows show the server's notice titles in order.
        assertEquals(notices, listOf(R.id.tvContent, R.id.tvContentTwo).map { main.findViewById<TextView>(it).text.toString() })
        assertEquals("12-08", main.findViewById<TextView>(R.id.tvTime).text.toString())
        val notice = opened(main) { main.findViewById<View>(R.id.autoPollLl).performClick() }!!
        assertEquals(MessageInfoActivity::class.java.name, notice.component!!.className)
        // A notice opens MessageInfoActivity with type 04.
        assertEquals("04", notice.getStringExtra("type"))

        // One unread message of the user: the dot shows.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.viewMessagePoint).visibility)
        assertEquals(MessageActivity::class.java.name,
            opened(main) { main.findViewById<View>(R.id.layoutMessageHome).performClick() }!!.component!!.className)

        val news = main.findViewById<RecyclerView>(R.id.homeScRcy)
        val first = server.news[0].asJsonObject
        // The first news row shows the first server item, and tapping it opens that item by
        // newsId.
        assertEquals(first.get("newsTitle").asString, news.getChildAt(0).findViewById<TextView>(R.id.tv_news_title).text.toString())
        val detail = opened(main) { news.getChildAt(0).performClick() }!!
        assertEquals(InformationInfoActivity::class.java.name, detail.component!!.className)
        assertEquals(first.get("newsId").asString, detail.getStringExtra("newsId"))

        main.findViewById<View>(R.id.homeMore).performClick()
        // 更多 switches Main's own pager to page 3 rather than starting an activity.
        assertEquals(3, main.findViewById<ViewPager>(R.id.vpMain).currentItem)
    }

    @Test
    fun failedNewsShowTheErrorWithoutRetryAndARefreshBringsThemBack() {
        // Every news list request fails from here on.
        server.failing.add("news-service/news/getAppNewsList")
        val main = start()
        val state = main.findViewById<MultiStateView>(R.id.homeStateView)
        assertTrue(AppHost.waitUntil(5) { state.viewState == MultiStateView.ViewState.ERROR })
        // The error view hides its retry button, so only pull-to-refresh can bring the news back.
        assertEquals(View.GONE, state.getView(MultiStateView.ViewState.ERROR)!!.findViewById<View>(R.id.retry).visibility)

        server.failing.clear()
        // With failures cleared, a pull of 300 on the refresh layout reloads the news.
        NewsTest.pull(main.findViewById<SmartRefreshLayout>(R.id.scRefreshLayout), 300f)
        assertTrue(AppHost.waitUntil(5) { state.viewState == MultiStateView.ViewState.CONTENT })
        assertEquals(10, main.findViewById<RecyclerView>(R.id.homeScRcy).adapter!!.itemCount)
    }
}
