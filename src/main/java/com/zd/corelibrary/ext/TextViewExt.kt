package com.zd.corelibrary.ext

import android.widget.TextView

/**
 * Sets the text, showing null as "".
 */
fun TextView.text(value: CharSequence?) {
    text = value ?: ""
}
