/*
 * Shows a guide bubble in a PopupWindow beside an anchor view. It measures the tip's content in
 * the room on the anchor's side, places it by the tip's side and fit, and clamps it onto the
 * screen.
 */
package com.welraria.bjfy.customer.util

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import com.binioter.guideview.Component
import com.welraria.bjfy.customer.view.guide.GuideTip

/**
 * A one-off guide bubble on the anchor's side that the tip names, aligned to it as the tip's fit
 * position says and kept wholly on the screen; a tap closes it and calls onDone.
 */
class GuideDialog(private val activity: Activity, private val anchor: View, message: String, fitPosition: Int, anchorSide: Int, layoutId: Int) {

    private val tip = GuideTip(message, fitPosition, anchorSide, 0, 0, layoutId)

    fun show(onDone: () -> Unit) {
        // With no content view, nothing is shown and onDone is never called.
        val content = tip.getView(activity.layoutInflater) ?: return
        val screen = activity.window.decorView
        val at = IntArray(2).also { anchor.getLocationInWindow(it) }
        // beside the anchor the text wraps in the room that side has
        val room = when (tip.getAnchor()) {
            Component.ANCHOR_LEFT -> at[0]
            Component.ANCHOR_RIGHT -> screen.width - at[0] - anchor.width
            else -> screen.width
        }
        // A room of zero or less, for example an anchor at the left edge, falls back to the full
        // screen width.
        content.measure(View.MeasureSpec.makeMeasureSpec(room.takeIf { it > 0 } ?: screen.width, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(screen.height, View.MeasureSpec.AT_MOST))
        val width = content.measuredWidth
        val height = content.measuredHeight
        // Left ends the bubble at the anchor's left edge, and right starts it at the anchor's
        // right edge. The other sides align along x by fit.
        val x = when (tip.getAnchor()) {
            Component.ANCHOR_LEFT -> at[0] - width
            Component.ANCHOR_RIGHT -> at[0] + anchor.width
            else -> fit(at[0], anchor.width, width)
        }
        val y = when (tip.getAnchor()) {
            Component.ANCHOR_TOP -> at[1] - height
            Component.ANCHOR_BOTTOM -> at[1] + anchor.height
            else -> fit(at[1], anchor.height, height)
        }
        val density = activity.resources.displayMetrics.density
        val popup = PopupWindow(content, width, height, true)
        content.setOnClickListener { popup.dismiss() }
        popup.setOnDismissListener { onDone() }
        // The offsets are in dp. maxOf(0, …) keeps the range valid when the bubble is larger than
        // the screen, pinning it to 0, because coerceIn throws on an empty range. With a screen of
        // 1080, a width of 400 and an x of 900, the result is 680.
        popup.showAtLocation(anchor, Gravity.TOP or Gravity.START,
            (x + tip.getXOffset() * density).toInt().coerceIn(0, maxOf(0, screen.width - width)),
            (y + tip.getYOffset() * density).toInt().coerceIn(0, maxOf(0, screen.height - height)))
    }

    /** Where a bubble of [size] starts along the anchor's side from [start] of [length]. */
    private fun fit(start: Int, length: Int, size: Int) = when {
        // With start 100, length 200 and size 80, over and centre give 160, FIT_START gives 100
        // and FIT_END gives 220. Over always centres.
        tip.getAnchor() == Component.ANCHOR_OVER -> start + (length - size) / 2
        tip.getFitPosition() == Component.FIT_START -> start
        tip.getFitPosition() == Component.FIT_END -> start + length - size
        else -> start + (length - size) / 2
    }
}
