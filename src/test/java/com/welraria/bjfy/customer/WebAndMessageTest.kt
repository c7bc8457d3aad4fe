/*
 * Robolectric tests of the message centre, the handling of tapped push notifications, and the two
 * web screens. The message centre is reached from the Mine tab and opens each type's list. A
 * tapped-notification broadcast opens a message list only when it carries JSON extras. WebActivity
 * loads a URL with a title, progress, tel links, a JS bridge and a file chooser. WebAppActivity
 * loads a local page with the user's id and token and answers through dsbridge. The agreement
 * screen leads on to the pay-password screen. Each test starts a StubServer reporting 3.2.0 as the
 * latest version, clears the SPUtils store and logs in.
 */
package com.welraria.bjfy.customer

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.luck.picture.lib.PictureSelectorActivity
import com.welraria.bjfy.customer.stub.AppHost
import com.welraria.bjfy.customer.stub.StubServer
import com.welraria.bjfy.customer.ui.h5.WebActivity
import com.welraria.bjfy.customer.ui.h5.WebAppActivity
import com.welraria.bjfy.customer.ui.invoice.agreement.AgreementActivity
import com.welraria.bjfy.customer.ui.main.MainFragment
import com.welraria.bjfy.customer.ui.message.MessageActivity
import com.welraria.bjfy.customer.ui.message.MessageInfoActivity
import com.welraria.bjfy.customer.ui.qr.paypwd.PayPwdActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import wendu.dsbridge.DWebView

@RunWith(RobolectricTestRunner::class)
class WebAndMessageTest {

    private lateinit var server: StubServer
    /**
     * Read again on each use, so it always names the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = AppHost.startServer()
        server.latestVersion.addProperty("versionNo", "3.2.0")
        SPUtils.getInstance().clear()
        SPUtils.getInstance().put("isPermission", false)
        AppHost.logIn(server)
    }

    private fun rows(activity: Activity): List<View> {
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler)
        // Waits up to 5 until the list has items and laid-out children. Only attached child views
        // are returned, which may be fewer than the adapter's items.
        AppHost.waitUntil(5) { (recycler.adapter?.itemCount ?: 0) > 0 && recycler.childCount > 0 }
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
    }

    @Test
    fun messagesListTheTypesAndOpenTheirMessages() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        (main.supportFragmentManager.findFragmentById(R.id.container) as MainFragment).selectTab(4)
        main.findViewById<View>(R.id.layoutMessage).performClick()
        val messages = AppHost.next(main) as MessageActivity
        val types = rows(messages)
        // The system type row shows its name and an unread count of 1, while the announcements row
        // shows no count.
        assertEquals(listOf("系统消息", "1"), AppHost.texts(types[0]))
        assertEquals(listOf("公告资讯"), AppHost.texts(types[2]))

        types[0].performClick()
        val system = AppHost.next(messages) as MessageInfoActivity
        assertEquals("账户提醒", AppHost.texts(rows(system)[0])[0])
        // Opening the list marks the server's first message as read.
        assertTrue(AppHost.waitUntil { server.messages[0].asJsonObject.get("read").asBoolean })

        types[2].performClick()
        val notices = AppHost.next(messages) as MessageInfoActivity
        assertEquals("公告资讯", notices.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("12路公交线路临时调整", AppHost.texts(rows(notices)[0])[0])
        // Announcements are fetched through getMessageDetail.
        assertTrue(server.requests.contains("news-service/clientNotice/getMessageDetail"))
    }

    @Test
    fun aTappedNotificationOpensItsMessagesAndNullExtrasDoNothing() {
        val opened = Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.packageName)
            .putExtra("cn.jpush.android.ALERT", "您有一条新消息")
        // A copy is sent, because opened gets the EXTRA added below and is sent again. This first
        // broadcast has only an alert and no EXTRA, so nothing may open.
        app.sendBroadcast(Intent(opened))
        AppHost.waitUntil(1) { false }
        assertNull(shadowOf(app).nextStartedActivity)

        // The EXTRA's messageType and messageTitle become the type and name extras of
        // MessageInfoActivity. The start comes from a receiver rather than an activity, so
        // FLAG_ACTIVITY_NEW_TASK must be set.
        app.sendBroadcast(opened.putExtra("cn.jpush.android.EXTRA", """{"messageType":"02","messageTitle":"订单消息"}"""))
        AppHost.waitUntil(1) { false }
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MessageInfoActivity::class.java.name, started.component!!.className)
        assertEquals("02", started.getStringExtra("type"))
        assertEquals("订单消息", started.getStringExtra("name"))
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    private fun web(vararg extras: Pair<String, Any>): WebActivity = AppHost.start(Intent(app, WebActivity::class.java).apply {
        // A Boolean is put as a Boolean and any other value as its string, so showToolbar keeps
        // its type while url and title are strings.
        extras.forEach { (k, v) -> if (v is Boolean) putExtra(k, v) else putExtra(k, v.toString()) }
    }) as WebActivity

    @Test
    fun webPageLoadsWithTitleProgressLinksAndAChooserThatCanBeCancelled() {
        val page = web("url" to "https://example.test/page?token=abc", "title" to "活动")
        val shadow = shadowOf(page.webView)
        assertEquals("https://example.test/page?token=abc", shadow.lastLoadedUrl)
        assertEquals("活动", page.findViewById<TextView>(R.id.title).text.toString())
        // The token query parameter reaches the bridge module, so token=abc gives abc.
        assertEquals("abc", page.bridgeModule.token)
        page.webChromeClient.onProgressChanged(page.webView, 40)
        // Progress reported to the chrome client is mirrored by the progress bar, so 40 gives 40.
        assertEquals(40, page.findViewById<ProgressBar>(R.id.progress_bar).progress)

        // A minimal request for a tel: link. The client must take it over, returning true, and
        // start an ACTION_VIEW intent instead of loading it in the page.
        val tel = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("tel:12345")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        assertTrue(page.webViewClient.shouldOverrideUrlLoading(page.webView, tel))
        assertEquals(Intent.ACTION_VIEW, shadowOf(page).nextStartedActivity.action)

        (shadow.getJavascriptInterface("JSBridgeModule").javaClass.getMethod("call", String::class.java, String::class.java).apply { isAccessible = true })
            .invoke(shadow.getJavascriptInterface("JSBridgeModule"), "appToast", "你好")
        // The reflective call above reaches JSBridgeModule's call method as page JavaScript would.
        // Its appToast shows the text once queued main-thread work runs.
        AppHost.waitUntil(1) { false }
        assertEquals("你好", ShadowToast.getTextOfLatestToast())

        var answers = 0
        // Counts how often the chooser callback is answered.
        val callback = ValueCallback<Array<Uri>> { answers++ }
        page.webChromeClient.onShowFileChooser(page.webView, callback, null)
        val chooser = shadowOf(page).nextStartedActivityForResult
        assertEquals(PictureSelectorActivity::class.java.name, chooser.intent.component!!.className)
        // A cancelled picker must still answer the callback exactly once and clear
        // filePathCallback.
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null)
        assertEquals(1, answers)
        assertNull(page.filePathCallback)

        page.findViewById<View>(R.id.iv_close).performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun webPageWithoutToolbarFinishesLoading() {
        val page = web("url" to "https://example.test/", "showToolbar" to false)
        // With showToolbar false the toolbar is gone.
        assertEquals(View.GONE, page.findViewById<View>(R.id.toolbar).visibility)
        // Gives the WebView a page in its history before progress reaches 100, after which the bar
        // must be gone.
        shadowOf(page.webView).pushEntryToHistory("https://example.test/")
        page.webChromeClient.onProgressChanged(page.webView, 100)
        assertEquals(View.GONE, page.findViewById<View>(R.id.progress_bar).visibility)
    }

    @Test
    fun webAppPageLoadsTheDefaultPageForTheUserAndItsBridgeAnswers() {
        val page = AppHost.start(Intent(app, WebAppActivity::class.java)) as WebAppActivity
        val webView = page.findViewById<DWebView>(R.id.mWebView)
        // Without extras the local hbbridge.html loads with the logged-in user's id and token in
        // its query, user 10001 with token-10001.
        assertEquals("file:///android_asset/hbbridge.html?user=10001&token=token-10001", shadowOf(webView).lastLoadedUrl)
        // File URLs must not reach other file or web origins.
        assertFalse(webView.settings.allowFileAccessFromFileURLs || webView.settings.allowUniversalAccessFromFileURLs)
        val bridge = shadowOf(webView).getJavascriptInterface("_dsbridge")
        // dsbridge's call answers getUserInfo with JSON holding the user's name.
        val answer = bridge.javaClass.getMethod("call", String::class.java, String::class.java).apply { isAccessible = true }.invoke(bridge, "getUserInfo", "null") as String
        assertTrue(answer.contains("乘客10001"))
        // Without a name type the layout that leads to the pay password stays hidden.
        assertEquals(View.GONE, page.findViewById<View>(R.id.layout).visibility)

        val request = shadowOf(page).lastRequestedPermission
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        assertTrue(AppHost.waitUntil(3) { ShadowDialog.getLatestDialog()?.isShowing == true })
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("缺少必要权限"))
    }

    @Test
    fun agreeingToTheAccountAgreementLeadsToThePayPasswordButton() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A bare activity hosts the start of the agreement screen with type 04 and name type
        // qr_fragment.
        AgreementActivity.actionStart(host, "04", "qr_fragment")
        val agreement = AppHost.next(host)!!
        agreement.findViewById<View>(R.id.tvAgree).performClick()
        val page = AppHost.next(agreement) as WebAppActivity
        assertEquals("qr_fragment", page.nameType)
        // The name type carried over from the agreement shows the layout.
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.layout).visibility)
        page.findViewById<View>(R.id.layout).performClick()
        val next = shadowOf(page).nextStartedActivity
        assertEquals(PayPwdActivity::class.java.name, next.component!!.className)
        assertEquals("qr_fragment", next.getStringExtra("name_type"))
        // The pay-password screen opens with name_type passed on, and the web page stays open.
        assertFalse(page.isFinishing)
    }
}
