package com.welraria.bjfy.customer.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object BitmapLoader {
    /**
     * Decodes the whole file at full size, with no sampling options; null when it can't be read.
     */
    fun decodeBitmap(path: String): Bitmap? {
        return BitmapFactory.decodeFile(path)
    }
}
