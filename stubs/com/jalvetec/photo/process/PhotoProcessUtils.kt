package com.jalvetec.photo.process

import android.graphics.Bitmap
import java.nio.ByteBuffer
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.ln

/**
 * Stand-in for the app's PhotoProcessUtils (src/main/java/com/jalvetec/photo/process/PhotoProcessUtils.kt, left out
 * of the build), whose skin smoothing and whitening run in the device's native `process` library, which the JVM
 * host cannot load. The same work is done here on the bitmap's own pixels, in place as the native call does:
 * smoothing averages each pixel with its neighbours within smoothValue / 100 pixels (rounded up) that differ from it
 * by less than a fifth of the range in every channel, alpha included (so edges and a cut-out's outline stay);
 * whitening then lifts each colour channel on a log curve of strength whiteValue (0 leaves the colours).
 */
class PhotoProcessUtils {

    fun handleSmoothAndWhiteSkin(bitmap: Bitmap, smoothValue: Float, whiteValue: Float) {
        val w = bitmap.width
        val h = bitmap.height
        val src = IntArray(w * h).also { bitmap.getPixels(it, 0, w, 0, 0, w, h) }
        val radius = ceil(smoothValue / 100f).toInt()
        val beta = whiteValue + 1f
        val out = IntArray(w * h) { i ->
            val c = src[i]
            val sum = IntArray(4)
            var n = 0
            for (y in maxOf(0, i / w - radius)..minOf(h - 1, i / w + radius)) {
                for (x in maxOf(0, i % w - radius)..minOf(w - 1, i % w + radius)) {
                    val p = src[y * w + x]
                    if ((0..3).all { abs((p shr it * 8 and 0xff) - (c shr it * 8 and 0xff)) < 51 }) {
                        for (k in 0..3) sum[k] += p shr k * 8 and 0xff
                        n++
                    }
                }
            }
            var result = 0
            for (k in 0..3) {
                var v = sum[k] / n
                if (k < 3 && whiteValue > 0f) v = (255 * ln(v / 255f * (beta - 1f) + 1f) / ln(beta)).toInt()
                result = result or (v.coerceIn(0, 255) shl k * 8)
            }
            result
        }
        // written through the pixel buffer, as the native call writes the locked pixels (a bitmap need not be mutable)
        val buffer = ByteBuffer.allocate(w * h * 4)
        Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(buffer)
        buffer.rewind()
        bitmap.copyPixelsFromBuffer(buffer)
    }
}
