/*
 * Divides and multiplies amounts as BigDecimal, so decimal strings keep their exact value.
 */
package com.welraria.bjfy.customer.util

import java.math.BigDecimal
import java.math.RoundingMode

object MoneyUtil {

    /** a ÷ b to two places, without trailing zeros ("1250" ÷ "100" gives "12.5"). */
    fun div(a: String, b: String): String =
        BigDecimal(a).divide(BigDecimal(b), 2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()

    fun mul(a: String, b: String): Double = BigDecimal(a).multiply(BigDecimal(b)).toDouble()

    /**
     * Double.toString gives the shortest decimal form, so 0.1 divides as exactly 0.1.
     */
    fun divideAmount(a: Double, b: Double): String = div(a.toString(), b.toString())
}
