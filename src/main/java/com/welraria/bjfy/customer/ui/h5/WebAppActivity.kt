/*
 * Hosts a DSBridge web view that loads a page carrying the current user's id and token, exposes a
 * native bridge to its scripts, and mirrors page titles into a native toolbar. initView configures
 * the view, clients and bridges and requests location permissions. initData loads the page and
 * forwards app foreground and background changes to it. A file pick started by the page parks its
 * WebView callback until onActivityResult answers it. The name_type extra switches between a plain
 * screen and a password-entry variant.
 */
package com.welraria.bjfy.customer.ui.h5

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.lxj.xpopup.XPopup
import com.welraria.bjfy.customer.MainActivity
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.base.BaseViewModel
import com.welraria.bjfy.customer.ui.qr.paypwd.PayPwdActivity
import com.welraria.bjfy.customer.util.AppExitHelper
import com.welraria.bjfy.customer.util.ChooserHelper
import com.welraria.bjfy.customer.util.UriConverter
import com.welraria.bjfy.customer.util.UserSession
import com.tbruyelle.rxpermissions2.RxPermissions
import com.uber.autodispose.AutoDispose

import java.io.File
import java.lang.ref.WeakReference

import wendu.dsbridge.DWebView

class WebAppActivity : BaseActivity<BaseViewModel>(), Utils.OnAppStatusChangedListener {

    private val tag: String = WebAppActivity::class.java.simpleName

    /**
     * Empty when the extra is absent. Empty makes back finish the screen and lets app-state calls
     * reach the page; any other value shows the password-entry layout.
     */
    val nameType: String by lazy { intent.getStringExtra("name_type") ?: "" }
    private val permissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
    )
    private var h5Bridge: H5DsBridge? = null
    private var bridgeModule: H5BridgeModule? = null
    private val rxPermissions = RxPermissions(this)
    /**
     * Holds the page's pending chooser callback, at most one at a time; each path in
     * onActivityResult answers it once and then clears it.
     */
    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Calls the page's JavaScript handler named by state, such as toBackground or toActive, only
     * on plain screens.
     */
    fun notifyAppState(state: String) {
        if (nameType.isEmpty()) {
            // The page's return value is not used
            findViewById<DWebView>(R.id.mWebView).callHandler(state, null) { _: Any? -> }
        }
    }

    override fun initData() {
        // Falls back to the bundled bridge page when no url extra is passed; the listener
        // registered here is removed in onDestroy.
        val url = intent.getStringExtra("url")
        loadUrlWithUser(url ?: "file:///android_asset/hbbridge.html")
        AppUtils.registerAppStatusChangedListener(this)
    }

    fun setupToolbar() {
        // The toolbar shows by default; a missing title leaves it blank until a fully loaded page
        // supplies one through onProgressChanged.
        val showToolbar = intent.getBooleanExtra("showToolbar", true)
        val title: String? = intent.getStringExtra("title")
        if (showToolbar) {
            findViewById<RelativeLayout>(R.id.rl_toolbar).visibility = View.VISIBLE
            if (title != null) {
                findViewById<TextView>(R.id.tvTitle).text = title
            } else {
                findViewById<TextView>(R.id.tvTitle).text = ""
            }
            // Back steps through the page history first and leaves the screen only when there is
            // none; close always leaves.
            findViewById<ImageView>(R.id.ivBack).setOnClickListener {
                if (findViewById<DWebView>(R.id.mWebView).canGoBack()) {
                    findViewById<DWebView>(R.id.mWebView).goBack()
                } else {
                    onBackPressed()
                }
            }
            findViewById<ImageView>(R.id.ivClose).setOnClickListener { onBackPressed() }
        } else {
            findViewById<RelativeLayout>(R.id.rl_toolbar).visibility = View.GONE
        }
        BarUtils.setStatusBarLightMode(this, true)
    }


    private val webViewClient: WebViewClient = object : WebViewClient() {
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            handler.cancel()
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Non-web schemes, for example a tel: link, go to another app and return true so the
            // WebView skips them; http and https return false and load in place.
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (ex: Exception) {
                    // No installed app handles this scheme
                }
                return true
            }
            return false
        }
    }

    private val webChromeClient: WebChromeClient = object : WebChromeClient() {


        override fun onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt()
        }

        override fun onGeolocationPermissionsShowPrompt(
            origin: String,
            callback: GeolocationPermissions.Callback
        ) {
            // Grants location to the asking origin without retaining the choice, so later requests
            // prompt again.
            callback.invoke(origin, true, false)
            super.onGeolocationPermissionsShowPrompt(origin, callback)
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // At full progress the page title becomes the toolbar title, with the browser's
            // failure title swapped for a fixed message; applyToolbar's default also reapplies the
            // light status bar.
            if (newProgress == 100) {
                var title = view.title ?: ""
                if (title.contains("网页无法打开")) {
                    title = "页面加载失败"
                }
                applyToolbar(title)
            }
            findViewById<ProgressBar>(R.id.wbac_progress_bar).progress = newProgress
            // The bar is hidden once loading completes, and this class never shows it again.
            if (newProgress == 100) {
                findViewById<ProgressBar>(R.id.wbac_progress_bar).visibility = View.GONE

            }
        }

        override fun onReceivedIcon(view: WebView, icon: Bitmap) {
            super.onReceivedIcon(view, icon)
        }

        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
        }

        override fun onShowFileChooser(
            webView: WebView, filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {
            // Returning true takes over the request, so the callback stored here must later
            // receive a value in onActivityResult, even null.
            ChooserHelper.openChooser(this@WebAppActivity)
            setFileChooserCallback(filePathCallback)
            return true
        }

        override fun onCreateWindow(
            view: WebView,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message
        ): Boolean {
            val transport = resultMsg.obj as WebView.WebViewTransport
            transport.webView = view
            resultMsg.sendToTarget()
            return true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Result of the file chooser
                99 -> {
                    // A result with no data, or data with no Uri, still answers null so the
                    // pending request ends.
                    if (data != null) {
                        val result = data.data
                        if (result != null) {
                            fileChooserCallback?.onReceiveValue(arrayOf(result))
                        } else {
                            fileChooserCallback?.onReceiveValue(null)
                        }
                        fileChooserCallback = null
                    } else {
                        fileChooserCallback?.onReceiveValue(null)
                        fileChooserCallback = null
                    }
                }
                PictureConfig.CHOOSE_REQUEST -> {
                    // 图片选择结果回调
                    val selectList =
                        PictureSelector.obtainMultipleResult(data)
                    // Each pick contributes its compressed file path as a file Uri passed through
                    // UriConverter, so three picks give three Uris; an empty or missing list
                    // answers null.
                    if (selectList != null && selectList.size > 0) {
                        val result: MutableList<Uri> = ArrayList()
                        for (media in selectList) {
                            val originalPath = media.compressPath
                            val uri = Uri.fromFile(
                                File(originalPath)
                            )


                            result.add(UriConverter.convert(uri))

                        }


                        fileChooserCallback?.onReceiveValue(result.toTypedArray())

                    } else {
                        fileChooserCallback?.onReceiveValue(null)
                    }
                    fileChooserCallback = null

                }
                else -> {
                }
            }
        } else {
            when (requestCode) {
                // Cancelled or failed picks from either chooser still answer null and drop the
                // callback.
                PictureConfig.CHOOSE_REQUEST, 99 -> {
                    fileChooserCallback?.onReceiveValue(null)
                    fileChooserCallback = null
                }
                else -> {
                }
            }
        }
    }

    override fun onBackPressed() {
        // Plain screens close; with a nameType, MainActivity is started and finish is not called
        // here.
        if (nameType.isEmpty()) {
            finish()
        } else {
            startActivity(Intent(this, MainActivity::class.java))
        }
    }

    override fun onDestroy() {
        // The bridge object added in initView under the default namespace and the named module are
        // removed, then the page is blanked and the view detached before destroy.
        fileChooserCallback = null
        findViewById<DWebView>(R.id.mWebView)?.apply {
            removeJavascriptObject(null)
            removeJavascriptObject("JSBridgeModule")
            clearHistory()
            stopLoading()
            loadUrl("about:blank")
            (parent as ViewGroup).removeView(this)
            destroy()

            // Runs inside the apply block, so the bridge is destroyed only when the web view was
            // found.
            h5Bridge?.destroy()
        }
        AppUtils.unregisterAppStatusChangedListener(this)
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The hardware back key walks the page history first, so onBackPressed runs only when
        // there is nothing to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && findViewById<DWebView>(R.id.mWebView).canGoBack()) {
            findViewById<DWebView>(R.id.mWebView).goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        findViewById<DWebView>(R.id.mWebView).onPause()
        // pauseTimers affects every WebView in the process, so resumeTimers in onResume must
        // mirror it.
        findViewById<DWebView>(R.id.mWebView).pauseTimers()
    }

    override fun onResume() {
        super.onResume()
        findViewById<DWebView>(R.id.mWebView).onResume()
        findViewById<DWebView>(R.id.mWebView).resumeTimers()
    }

    fun setFileChooserCallback(callback: ValueCallback<Array<Uri>>?) {
        fileChooserCallback = callback
    }

    override fun initView(savedInstanceState: Bundle?) {
        setupToolbar()

        h5Bridge = H5DsBridge(WeakReference(this))
        findViewById<DWebView>(R.id.mWebView).apply {
            val webSettings: WebSettings = settings
            // File and content URLs may load, but scripts on file pages cannot reach other files
            // or origins.
            webSettings.allowFileAccess = true
            webSettings.allowFileAccessFromFileURLs = false
            webSettings.allowUniversalAccessFromFileURLs = false
            webSettings.allowContentAccess = true
            // Replaces the whole user agent, ending with the app's version name; page debugging is
            // enabled only in debug builds.
            webSettings.userAgentString =
                "com.example.webapp-android;versionName/${AppUtils.getAppVersionName()}"
            addJavascriptObject(h5Bridge, null)
            WebView.setWebContentsDebuggingEnabled(AppUtils.isAppDebug())
        }
        bridgeModule = H5BridgeModule(this, findViewById<DWebView>(R.id.mWebView))
        WebViewUtils.registerModule(bridgeModule)
        findViewById<DWebView>(R.id.mWebView).webChromeClient = webChromeClient
        findViewById<DWebView>(R.id.mWebView).webViewClient = webViewClient

        // ChooserHelper state is cleared only on a fresh launch, not when the activity is
        // recreated from saved state.
        if (savedInstanceState == null) {
            ChooserHelper.clear()
        }

        // granted is true only if both permissions are given. On denial, a dialog that back and
        // outside taps cannot dismiss finishes the screen either way, and the subscription is
        // disposed through scopeProvider.
        rxPermissions.request(*permissions)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({ granted ->
                if (!granted) {
                    val builder = XPopup.Builder(this)
                    builder.dismissOnBackPressed(false)
                    builder.dismissOnTouchOutside(false)
                    builder.asConfirm(
                        "缺少必要权限", "去设置页面打开权限", "取消", "确定",
                        {
                            AppExitHelper.openPermissionSettings(this)
                            finish()
                        },
                        { finish() },
                        false
                    ).show()
                }
            }, {
                Toast.makeText(applicationContext, "获取权限失败", Toast.LENGTH_SHORT).show()
            })

        // With a nameType, a tappable layout opens PayPwdActivity and passes the same name_type
        // on.
        if (nameType.isNotEmpty()) {
            findViewById<FrameLayout>(R.id.layout).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.layout).setOnClickListener {
                val intent = Intent(this, PayPwdActivity::class.java)
                intent.putExtra("name_type", nameType)
                startActivity(intent)
            }
        }

    }

    /**
     * Called through the AppUtils status listener registered in initData; onForeground below sends
     * toActive the same way.
     */
    override fun onBackground(activity: Activity?) {
        notifyAppState("toBackground")
    }

    fun loadUrlWithUser(url: String) {

        // Parameters follow any existing query, so a=1 becomes a=1&user=<id>&token=<token>; with
        // no signed-in user both are empty. Only the url without them is logged.
        val uri = Uri.parse(url)
        val builder = uri.buildUpon()

        val user = UserSession.getUser()
        builder.appendQueryParameter("user", user?.userId ?: "")
        builder.appendQueryParameter("token", user?.token ?: "")

        val urlWithUser = builder.build().toString()

        LogUtils.d("url=${url}")

        findViewById<DWebView>(R.id.mWebView).loadUrl(urlWithUser)
    }

    fun applyToolbar(title: String?, isBlackFont: Boolean? = true, bgString: String? = null) {
        // Each argument applies only when non-null, so applyToolbar(null, null, color) only
        // recolors the toolbar; isBlackFont true selects dark status-bar icons.
        if (title != null) findViewById<TextView>(R.id.tvTitle)?.text = title
        if (isBlackFont != null) BarUtils.setStatusBarLightMode(this, isBlackFont)
        if (bgString != null) {
            try {
                findViewById<RelativeLayout>(R.id.rl_toolbar)?.setBackgroundColor(Color.parseColor(bgString))
            } catch (e: Exception) {
                // An invalid color string leaves the background unchanged
            }
        }
    }


    override fun onForeground(activity: Activity?) {
        notifyAppState("toActive")
    }

    // Layout resource of this screen
    override fun getLayoutId(): Int = R.layout.activity_web_app


}
