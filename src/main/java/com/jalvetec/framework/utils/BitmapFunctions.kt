package com.jalvetec.framework.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream
import kotlin.math.min

/** Saves the bitmap to [path] (folders created); false on failure. */
@JvmOverloads
fun Bitmap.saveBitmap(path: String, format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG, quality: Int = 100): Boolean =
    try {
        File(path).parentFile?.mkdirs()
        FileOutputStream(path).use { compress(format, quality, it) }
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }

/** Saves as JPEG at [quality]. */
fun Bitmap.saveBitmap(path: String, quality: Int): Boolean = saveBitmap(path, Bitmap.CompressFormat.JPEG, quality)

/** (width, height) of the image file at this path, from its header; null when it is no image. */
fun String.getImageSize(): Pair<Int, Int>? {
    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(this, options)
    return if (options.outWidth > 0 && options.outHeight > 0) Pair(options.outWidth, options.outHeight) else null
}

/** The bitmap scaled down (aspect kept) to fit [maxWidth] x [maxHeight]; itself when it fits. */
fun Bitmap.getScaleBitmap(maxWidth: Int, maxHeight: Int): Bitmap {
    val s = min(maxWidth.toFloat() / width, maxHeight.toFloat() / height)
    return if (s >= 1f) this else Bitmap.createScaledBitmap(this, (width * s).toInt().coerceAtLeast(1), (height * s).toInt().coerceAtLeast(1), true)
}

/**
 * A blurred copy of [source]: three box-blur passes of [radius] px in each direction, which comes
 * close to a Gaussian blur.
 */
fun blurBitmap(context: Context, source: Bitmap, radius: Float): Bitmap {
    val w = source.width
    val h = source.height
    val pixels = IntArray(w * h)
    source.getPixels(pixels, 0, w, 0, 0, w, h)
    val r = radius.toInt().coerceIn(1, 50)
    val buffer = IntArray(w * h)
    repeat(3) {
        boxBlur(pixels, buffer, w, h, r, true)
        boxBlur(buffer, pixels, w, h, r, false)
    }
    return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888)
}

/** One box pass along rows ([horizontal]) or columns, edges clamped, from [src] into [dst]. */
internal fun boxBlur(src: IntArray, dst: IntArray, w: Int, h: Int, r: Int, horizontal: Boolean) {
    val lines = if (horizontal) h else w
    val length = if (horizontal) w else h
    for (line in 0 until lines) {
        var a = 0; var rr = 0; var g = 0; var b = 0
        fun at(i: Int): Int {
            val c = i.coerceIn(0, length - 1)
            return if (horizontal) src[line * w + c] else src[c * w + line]
        }
        for (i in -r..r) {
            val p = at(i)
            a += p ushr 24; rr += p shr 16 and 0xff; g += p shr 8 and 0xff; b += p and 0xff
        }
        val n = 2 * r + 1
        for (i in 0 until length) {
            val out = (a / n shl 24) or (rr / n shl 16) or (g / n shl 8) or (b / n)
            if (horizontal) dst[line * w + i] = out else dst[i * w + line] = out
            val add = at(i + r + 1)
            val sub = at(i - r)
            a += (add ushr 24) - (sub ushr 24)
            rr += (add shr 16 and 0xff) - (sub shr 16 and 0xff)
            g += (add shr 8 and 0xff) - (sub shr 8 and 0xff)
            b += (add and 0xff) - (sub and 0xff)
        }
    }
}
