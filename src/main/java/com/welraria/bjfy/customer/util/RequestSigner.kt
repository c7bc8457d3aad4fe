package com.welraria.bjfy.customer.util

import com.google.gson.Gson
import com.welraria.bjfy.customer.net.bean.base.RequestBaseBean
import java.security.MessageDigest

/**
 * Signs a request by hashing its data and phone with SHA-256.
 */
object RequestSigner {

    private val gson = Gson()

    /**
     * SHA-256, in lower-case hex, of the request's sorted data as JSON followed by "&phone=" and the
     * phone (empty when there is none). Call it after phone and data are set.
     */
    fun sign(bean: RequestBaseBean): String {
        val content = gson.toJson(bean.data) + "&phone=" + (bean.phone ?: "")
        // toByteArray uses UTF-8. %02x prints a negative byte as its unsigned value, so -1 gives
        // "ff", and the 32 bytes give 64 hex characters.
        return MessageDigest.getInstance("SHA-256").digest(content.toByteArray())
            .joinToString("") { "%02x".format(it) }
    }
}
