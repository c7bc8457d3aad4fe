/*
 * Builds plain dialogs in the app's Dialog style, centred on screen and three quarters of its
 * width. One flag controls both back-key cancelling and cancelling on an outside touch.
 */
package com.welraria.bjfy.customer.view

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import com.blankj.utilcode.util.ScreenUtils
import com.welraria.bjfy.customer.R

object CenterDialogFactory {

    /**
     * JvmOverloads gives Java callers a one-argument form, which leaves cancelable as false.
     */
    @JvmOverloads
    fun createDialog(context: Context, cancelable: Boolean = false): Dialog {
        val dialog = Dialog(context, R.style.Dialog).apply {
            setCancelable(cancelable)
            setCanceledOnTouchOutside(cancelable)
        }
        dialog.window?.run {
            val params = attributes
            params?.let {
                // Width is three quarters of the screen width, e.g. 1080 gives 810.
                it.width = (ScreenUtils.getScreenWidth() * 0.75f).toInt()
                it.gravity = Gravity.CENTER
            }
            // Writing the edited params back to attributes is what makes the window apply the new
            // width and gravity.
            attributes = params
            setGravity(Gravity.CENTER)
        }
        return dialog
    }
}
