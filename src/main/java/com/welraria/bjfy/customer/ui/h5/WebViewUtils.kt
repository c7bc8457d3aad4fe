/*
 * Lets a page call any public method of a registered module by name through one JavaScript object.
 * The Dispatcher finds the method by reflection and posts the invocation to the WebView's thread.
 */
package com.welraria.bjfy.customer.ui.h5

import android.app.Activity
import android.webkit.JavascriptInterface
import android.webkit.WebView

/**
 * The bridge registry: a registered module's public methods are what its page calls, through the JS
 * object "JSBridgeModule": `JSBridgeModule.call("appToast", "…")`. A call runs on the main thread.
 */
object WebViewUtils {

    const val BRIDGE_NAME = "JSBridgeModule"

    @JvmStatic
    fun registerModule(module: JsBridgeBase?) {
        module ?: return
        module.webView.addJavascriptInterface(Dispatcher(module), BRIDGE_NAME)
    }

    open class JsBridgeBase(@JvmField protected val activity: Activity, @JvmField val webView: WebView)

    private class Dispatcher(private val module: JsBridgeBase) {

        /** false when the module has no such method. */
        @JavascriptInterface
        fun call(method: String, arg: String?): Boolean {
            // Matches on name and arity: a null arg needs a method with no parameters, any other
            // arg needs a method with one; inherited public methods count too.
            val target = module.javaClass.methods.firstOrNull {
                it.name == method && it.parameterTypes.size == (if (arg == null) 0 else 1)
            } ?: return false
            module.webView.post { if (arg == null) target.invoke(module) else target.invoke(module, arg) }
            return true
        }
    }
}
