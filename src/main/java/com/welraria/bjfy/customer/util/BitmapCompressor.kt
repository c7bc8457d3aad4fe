/*
 * Turns a bitmap into JPEG bytes that fit a size limit.
 */
package com.welraria.bjfy.customer.util

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

object BitmapCompressor {

    /** JPEG bytes of the bitmap from [quality] down, 10 at a time, until they fit in [maxKb] KB. */
    fun compress(bitmap: Bitmap?, quality: Int, maxKb: Int): ByteArray {
        val out = ByteArrayOutputStream()
        var q = quality
        // Starting from 80, it tries 80, 70, and so on down to 10. If 10 is still over maxKb,
        // those bytes are returned anyway.
        do {
            out.reset()
            bitmap?.compress(Bitmap.CompressFormat.JPEG, q, out)
            q -= 10
        } while (out.size() > maxKb * 1024 && q > 0)
        return out.toByteArray()
    }
}
