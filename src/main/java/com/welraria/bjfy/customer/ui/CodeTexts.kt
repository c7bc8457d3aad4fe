/*
 * Turns business codes into display labels with when-lookups and formats fen amounts as
 * two-decimal yuan strings. Every function is stateless, and a null input falls to the else branch
 * or a placeholder.
 */
package com.welraria.bjfy.customer.ui

import com.blankj.utilcode.util.NumberUtils

/**
 * Code-to-text mapping functions for business codes.
 */
object CodeTexts {

    fun getStatusText(value: Int?): String {
        return when (value) {
            0 -> ""
            1 -> ""
            2 -> ""
            3 -> ""
            4 -> ""
            5 -> ""
            6 -> ""
            7 -> ""
            8 -> ""
            else -> ""
        }
    }

    fun getLevelText(value: Int?): String {
        return when (value) {
            0 -> ""
            1 -> ""
            2 -> ""
            3 -> ""
            else -> ""
        }
    }

    /**
     * Several codes share one label: "01" with "07", "02" with "06" and "04" with "05". Codes
     * match only as exact strings, so "1" does not match "01".
     */
    fun getOrderStateText(s: String?): String {
        return when (s) {
            "01", "07" -> ""
            "02", "06" -> ""
            "03" -> ""
            "04", "05" -> ""
            else -> ""
        }
    }

    fun getCodeText(s: String?): String {
        return when (s) {
            "01" -> ""
            "02" -> ""
            "03" -> ""
            "04" -> ""
            "05" -> ""
            "06" -> ""
            "07" -> ""
            "08" -> ""
            "09" -> ""
            "10" -> ""
            "11" -> ""
            "12" -> ""
            "13" -> ""
            else -> ""
        }
    }

    /** The label of a pay channel; like the labels above, its texts are not in the code. */
    fun getOrderChannel(s: String?): String {
        return when (s) {
            else -> ""
        }
    }

    /**
     * Both null and the empty string come back as "", so callers always get a non-null String.
     */
    fun nullToEmpty(s: String?): String {
        return if (s.isNullOrEmpty()) "" else "$s"
    }

    /**
     * Accepts a fen amount as String, Int, Double or Float, divides it by 100 and keeps two
     * decimals, so 1234 becomes 12.34. Null or an unparsable string gives "--", and any other type
     * is treated as 0.0.
     */
    fun formatFen(o: Any?): String {
        return if (o == null) {
            "--"
        } else {
            try {
                val value = when (o) {
                    is String -> o.toDouble()
                    is Int -> o.toDouble()
                    is Double -> o
                    is Float -> o.toDouble()
                    else -> 0.0
                }
                NumberUtils.format(value / 100.0, 2).toString()
            } catch (e: Exception) {
                "--"
            }
        }
    }
}
