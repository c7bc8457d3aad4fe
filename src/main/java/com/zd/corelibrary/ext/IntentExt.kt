/*
 * Reads a string extra; the result is null when the key is absent or holds no String.
 */
package com.zd.corelibrary.ext

import android.content.Intent

fun Intent.stringExtra(key: String): String? = getStringExtra(key)
