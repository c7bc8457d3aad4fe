package com.welraria.bjfy.customer.util

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.welraria.bjfy.customer.view.guide.GuideTip

/** A one-off guide bubble with the message under the anchor; a tap closes it and calls onDone. */
class GuideDialog(private val activity: Activity, private val anchor: View, message: String, fitPosition: Int, anchorSide: Int, layoutId: Int) {

    private val tip = GuideTip(message, fitPosition, anchorSide, 0, 0, layoutId)

    fun show(onDone: () -> Unit) {
        val content = tip.getView(activity.layoutInflater) ?: return
        val popup = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        content.setOnClickListener { popup.dismiss() }
        popup.setOnDismissListener { onDone() }
        popup.showAsDropDown(anchor, tip.xOffset, tip.yOffset)
    }
}
