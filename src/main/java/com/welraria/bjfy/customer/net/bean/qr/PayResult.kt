/*
 * Reads the "resultStatus" entry from a pay SDK's result map, or null when that entry is absent.
 */
package com.welraria.bjfy.customer.net.bean.qr

/** A pay SDK's answer: resultStatus "9000" paid, "6001" cancelled and so on. */
class PayResult(result: Map<String?, String?>) {
    val resultStatus: String? = result["resultStatus"]
}
