/*
 * Shows short toasts through the application context, so the toast does not depend on an activity;
 * Java code calls it through ToastExt.
 */
@file:JvmName("ToastExt")

package com.zd.corelibrary.ext

import android.content.Context
import android.widget.Toast

fun Context.showToast(msg: String) {
    Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT).show()
}
