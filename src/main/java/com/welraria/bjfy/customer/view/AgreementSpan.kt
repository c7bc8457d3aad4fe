/*
 * Turns a span of text into a tappable link that opens AgreementActivity with the given url, drawn
 * in green without an underline.
 */
package com.welraria.bjfy.customer.view

import android.content.Context
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.welraria.bjfy.customer.ui.invoice.agreement.AgreementActivity

class AgreementSpan(text: String, private val url: String, private val context: Context) :
    ClickableSpan() {

    override fun onClick(widget: View) {
        AgreementActivity.start(context, url)
    }

    override fun updateDrawState(ds: TextPaint) {
        // The parent runs first to apply the span's default link styling, and the lines below then
        // override it.
        super.updateDrawState(ds)
        ds.color = Color.parseColor("#02A863")
        // A fully transparent background means no highlight is drawn behind the linked text.
        ds.bgColor = Color.parseColor("#00000000")
        ds.linkColor = Color.parseColor("#00000000")
        ds.isUnderlineText = false
    }
}
