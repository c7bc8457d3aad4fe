/*
 * Tints and dims a coupon card according to its status.
 */
package com.welraria.bjfy.customer.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout

/** A coupon's card: orange while usable (0), grey once used (1) or expired (2). */
class CouponBagItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    fun setStyle(status: Int) {
        // Any status other than 0 greys the card, and alpha 0.6 dims its children as well.
        setBackgroundColor(Color.parseColor(if (status == 0) "#FFF3E0" else "#EEEEEE"))
        alpha = if (status == 0) 1f else 0.6f
    }
}
