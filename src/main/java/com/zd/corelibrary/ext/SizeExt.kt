package com.zd.corelibrary.ext

import android.content.Context

/** dp in px, rounded. */
fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
