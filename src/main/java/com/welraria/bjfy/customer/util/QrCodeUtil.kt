/*
 * Encodes text with ZXing into a module matrix and paints it pixel by pixel into a bitmap. The
 * offline code takes the same path with three values joined.
 */
package com.welraria.bjfy.customer.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter

/** Draws QR codes: the ride codes and the custom-bus tickets, online or built from offline data. */
object QrCodeUtil {

    /** The content as a width × width code in the colour on white; null when it cannot be encoded. */
    fun createQrCode(context: Context?, content: String, width: Int, margin: Int, colorCode: Int): Bitmap? {
        val matrix = try {
            // UTF-8 lets non-ASCII text encode, and margin is the quiet zone in modules. Empty
            // content throws IllegalArgumentException, which becomes null.
            QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, width,
                mapOf(EncodeHintType.MARGIN to margin, EncodeHintType.CHARACTER_SET to "UTF-8"))
        } catch (e: WriterException) {
            return null
        } catch (e: IllegalArgumentException) {
            return null
        }
        // Pixels are row-major: for width 300, index 301 is column 1, row 1.
        val pixels = IntArray(width * width) { if (matrix[it % width, it / width]) colorCode else Color.WHITE }
        return Bitmap.createBitmap(pixels, width, width, Bitmap.Config.ARGB_8888)
    }

    /**
     * The code a reader takes without the network: the ticket's offline data followed by the user's
     * key and public key, each on its own line.
     */
    fun createOfflineQrCode(
        offlinData: String?, encryptKey: String?, encryptPubKey: String?, context: Context?,
        qrWidth: Int, qrMargin: Int, qrColor: Int
    ): Bitmap? {
        // If any part is null or empty, the result is null rather than a partial code.
        if (offlinData.isNullOrEmpty() || encryptKey.isNullOrEmpty() || encryptPubKey.isNullOrEmpty()) return null
        return createQrCode(context, "$offlinData\n$encryptKey\n$encryptPubKey", qrWidth, qrMargin, qrColor)
    }
}
