/*
 * Turns map-search numbers into short Chinese texts and shows a toast for a failed search code.
 */
package com.welraria.bjfy.customer.util

import android.content.Context
import com.amap.api.services.core.AMapException
import com.zd.corelibrary.ext.showToast

/** Texts for the map services: their errors, times, distances and line names. */
object ErrorMessageUtil {

    /** The city that place and route searches use when the device's own is not known. */
    val city: String = "保定市"

    /** "25分钟", or "1小时5分钟" from an hour on. */
    fun getFriendlyTime(sec: Int): String {
        // Seconds round up to whole minutes: 61 s gives 2 minutes, and 3900 s gives 65 minutes,
        // shown as 1小时5分钟.
        val minutes = (sec + 59) / 60
        return if (minutes < 60) "${minutes}分钟" else "${minutes / 60}小时${minutes % 60}分钟"
    }

    /** "850米", or "1.2公里" from a kilometre on. */
    fun getFriendlyDistance(m: Int): String = if (m < 1000) "${m}米" else "%.1f公里".format(m / 1000.0)

    /** A line's name without its "(start--end)" part: "12路(火车站--大学城)" gives "12路". */
    fun formatText(s: String): String = s.replace(Regex("\\(.*\\)"), "")

    fun showError(context: Context, code: Int) {
        // A success code shows nothing; any other code is toasted with its number.
        if (code != AMapException.CODE_AMAP_SUCCESS) {
            context.showToast("查询失败，错误码：$code")
        }
    }
}
