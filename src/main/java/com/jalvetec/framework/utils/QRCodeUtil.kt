/*
 * Builds a square QR code bitmap for the given text with the logo bitmap drawn over its center.
 * ZXing encodes the text with UTF-8 and the highest error correction level. The logo is scaled to
 * a square 2 * size/10 pixels wide. Each output pixel then comes from either the scaled logo or
 * the bit matrix. A WriterException yields null.
 */
package com.jalvetec.framework.utils

import android.graphics.Bitmap
import android.graphics.Matrix
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import java.util.Hashtable

fun createQRCodeWithLogo(text: String, size: Int, mBitmap: Bitmap): Bitmap? {
    try {
        // Half the logo's side: for size 400 this is 40, so the logo square is 80 pixels.
        val logoSize = size / 10
        val hst = Hashtable<EncodeHintType, Any>()
        hst[EncodeHintType.CHARACTER_SET] = "utf-8"
        hst[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
        val writer = QRCodeWriter()
        val matrix = writer.encode(text, BarcodeFormat.QR_CODE, size, size, hst)
        val w = matrix.width
        val h = matrix.height
        val halfW = w / 2
        val halfH = h / 2

        // Scale the logo to a square of 2 * logoSize pixels
        val m = Matrix()
        val sx = (2.0f * logoSize) / mBitmap.width
        val sy = (2.0f * logoSize) / mBitmap.height
        m.setScale(sx, sy)
        val logobm = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.width, mBitmap.height, m, false)
        // The caller's bitmap goes to ImageUtils.recycle once the scaled copy exists.
        ImageUtils.recycle(mBitmap)

        val pixels = IntArray(size * size)
        for (y in 0 until size) {
            for (x in 0 until size) {
                // Pixels in the center area are taken from the logo, the rest from the QR matrix
                if (x > halfW - logoSize && x < halfW + logoSize
                    && y > halfH - logoSize && y < halfH + logoSize
                ) {
                    // For size 400, halfW is 200, so x = 161 reads logo column 1; the strict
                    // bounds use columns 1 to 79.
                    pixels[y * size + x] = logobm.getPixel(x - halfW + logoSize, y - halfH + logoSize)
                } else {
                    if (matrix[x, y]) {
                        // Set bits become opaque black and clear bits opaque white.
                        pixels[y * size + x] = 0xff000000.toInt()
                    } else {
                        pixels[y * size + x] = 0xffffffff.toInt()
                    }
                }
            }
        }
        val bm = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        // A stride of size reads the array as rows of size pixels each.
        bm.setPixels(pixels, 0, size, 0, 0, size, size)
        return bm
    } catch (e: WriterException) {
        e.printStackTrace()
    }
    return null
}
