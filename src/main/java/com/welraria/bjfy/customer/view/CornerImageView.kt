/*
 * Rounds an image view's corners by clipping it to an outline.
 */
package com.welraria.bjfy.customer.view

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView

/** An image cut to a rounded rectangle. */
class CornerImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    /** The corner radius in px. */
    fun setRoundCorner(radius: Int) {
        outlineProvider = object : ViewOutlineProvider() {
            // The outline takes the view's size when it is asked for, so the rounding follows
            // resizes. Calling setRoundCorner again replaces the radius.
            override fun getOutline(view: View, outline: Outline) = outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
        }
        clipToOutline = true
    }
}
