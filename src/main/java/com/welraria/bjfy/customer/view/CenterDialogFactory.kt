package com.welraria.bjfy.customer.view

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import com.blankj.utilcode.util.a0

object CenterDialogFactory {

    @JvmOverloads
    fun createDialog(context: Context, cancelable: Boolean = false): Dialog {
        val dialog = Dialog(context, 2131952391).apply {
            setCancelable(cancelable)
            setCanceledOnTouchOutside(cancelable)
        }
        // When the dialog has no window, nothing is sized.
        dialog.window?.run {
            val params = attributes
            params?.let {
                // Width is three quarters of a0.c(), e.g. 1080 gives 810.
                it.width = (a0.c() * 0.75f).toInt()
                it.gravity = Gravity.CENTER
            }
            attributes = params
            setGravity(Gravity.CENTER)
        }
        return dialog
    }
}
