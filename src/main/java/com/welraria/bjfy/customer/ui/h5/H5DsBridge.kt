/*
 * Answers the web-app page's calls for the logged-in user, toolbar changes and closing the page.
 * The activity is held only through a WeakReference, and destroy() drops even that, so once
 * destroy() has run or the activity has been collected, setToolbar and closePage do nothing. UI
 * work goes through runOnUiThread because JavaScript interface methods are called on a WebView
 * background thread.
 */
package com.welraria.bjfy.customer.ui.h5

import android.webkit.JavascriptInterface
import com.welraria.bjfy.customer.util.UserSession
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * What the web-app page asks the app for (DSBridge API object, no namespace): the user, the toolbar,
 * closing the page.
 */
class H5DsBridge(private var activity: WeakReference<WebAppActivity>?) {

    /** The logged-in user's id, token, name and phone; empty strings when nobody is logged in. */
    @JavascriptInterface
    fun getUserInfo(args: Any?): String {
        val user = UserSession.getUser()
        return JSONObject().put("userId", user?.userId.orEmpty()).put("token", user?.token.orEmpty())
            .put("nickName", user?.nickName.orEmpty()).put("phone", user?.phone.orEmpty()).toString()
    }

    /** args: {title, isBlackFont, bgColor}; each is optional. */
    @JavascriptInterface
    fun setToolbar(args: Any?) {
        // Anything other than a JSONObject is ignored.
        val options = args as? JSONObject ?: return
        activity?.get()?.runOnUiThread {
            activity?.get()?.applyToolbar(options.optString("title", null),
                if (options.has("isBlackFont")) options.optBoolean("isBlackFont") else null, options.optString("bgColor", null))
        }
    }

    @JavascriptInterface
    fun closePage(args: Any?) {
        activity?.get()?.runOnUiThread { activity?.get()?.finish() }
    }

    fun destroy() {
        activity = null
    }
}
