/*
 * Helpers that put text into a TextView: a setter that shows null as empty text, and a static that
 * Java code can call for an amount that is already formatted.
 */
package com.zd.corelibrary.ext

import android.widget.TextView

/**
 * Sets the text, showing null as "".
 */
fun TextView.text(value: CharSequence?) {
    text = value ?: ""
}

object TextViewExt {

    /** An amount already formatted, such as "¥2.50". */
    @JvmStatic
    fun setMoneyText(textView: TextView, money: String) {
        textView.text = money
    }
}
