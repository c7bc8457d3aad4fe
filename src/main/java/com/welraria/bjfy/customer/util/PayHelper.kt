/*
 * Runs an Alipay payment off the main thread and reports its result through a handler.
 */
package com.welraria.bjfy.customer.util

import android.app.Activity
import android.os.Handler
import android.os.Message
import com.alipay.sdk.app.PayTask

/** Hands an order to the pay app of its channel and posts the answer map as message 11. */
class PayHelper {

    fun pay(activity: Activity, channel: String, param: String, handler: Handler, extra: String) {
        // payV2 blocks until the user leaves the pay screen, so it runs on its own thread. The
        // result is delivered on the handler's thread.
        Thread {
            val result = PayTask(activity).payV2("$param&channel=$channel&passback=$extra", true)
            handler.sendMessage(Message.obtain(handler, PAY_RESULT, result))
        }.start()
    }

    companion object {
        const val PAY_RESULT = 11
        val wechatChannel: String = "com.tencent.mm"
        val alipayChannel: String = "com.eg.android.AlipayGphone"
    }
}
