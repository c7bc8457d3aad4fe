/*
 * Small View and TextView helpers: a click shortcut, setters for compound drawables, and text
 * entry that places the cursor. Each drawable setter replaces all four sides, and a zero id leaves
 * that side empty, so at most one drawable is ever shown.
 */
package com.zd.corelibrary.ext

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.DrawableRes

fun View.onClick(action: (View) -> Unit) = setOnClickListener(action)

/** The drawable at the end of the text. */
fun TextView.setDrawableRight(@DrawableRes id: Int) = setCompoundDrawablesWithIntrinsicBounds(0, 0, id, 0)

/** A status style: the drawable before the text. */
fun TextView.setStyle(@DrawableRes id: Int) = setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0)

/** Replaces the text and puts the cursor after it. */
fun EditText.setInputText(value: String) {
    setText(value)
    // This runs after setText, so the index is the new text's length and the cursor lands at its
    // end.
    setSelection(value.length)
}

fun TextView.clearStyle() = setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
