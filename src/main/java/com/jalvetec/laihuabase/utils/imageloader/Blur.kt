package com.jalvetec.laihuabase.utils.imageloader

import android.graphics.Bitmap

/**
 * Blurs [sentBitmap] with three box passes of the given [radius] in pixels (close to a Gaussian
 * blur). The result goes into [outBitmap] when given (it must have the source's size), else into
 * [sentBitmap] itself when [canReuseInBitmap] and it is mutable, else into a new copy. A radius
 * below 1 only copies the pixels over.
 */
fun blur(sentBitmap: Bitmap, radius: Int, canReuseInBitmap: Boolean, outBitmap: Bitmap? = null): Bitmap {
    val target = outBitmap
        ?: if (canReuseInBitmap && sentBitmap.isMutable) sentBitmap
        else sentBitmap.copy(sentBitmap.config ?: Bitmap.Config.ARGB_8888, true)
    val w = sentBitmap.width
    val h = sentBitmap.height
    val pixels = IntArray(w * h)
    sentBitmap.getPixels(pixels, 0, w, 0, 0, w, h)
    if (radius >= 1) {
        val tmp = IntArray(w * h)
        repeat(3) {
            boxBlur(pixels, tmp, w, h, radius, true)
            boxBlur(tmp, pixels, w, h, radius, false)
        }
    }
    if (target !== sentBitmap || radius >= 1) target.setPixels(pixels, 0, w, 0, 0, w, h)
    return target
}

/** One box pass along rows ([horizontal]) or columns, edges clamped, from [src] into [dst]. */
private fun boxBlur(src: IntArray, dst: IntArray, w: Int, h: Int, radius: Int, horizontal: Boolean) {
    val lines = if (horizontal) h else w
    val len = if (horizontal) w else h
    val step = if (horizontal) 1 else w
    val window = radius * 2 + 1
    for (line in 0 until lines) {
        val start = if (horizontal) line * w else line
        var a = 0
        var r = 0
        var g = 0
        var b = 0
        for (i in -radius..radius) {
            val p = src[start + i.coerceIn(0, len - 1) * step]
            a += p ushr 24; r += (p shr 16) and 0xff; g += (p shr 8) and 0xff; b += p and 0xff
        }
        for (i in 0 until len) {
            dst[start + i * step] = ((a / window) shl 24) or ((r / window) shl 16) or ((g / window) shl 8) or (b / window)
            val out = src[start + (i - radius).coerceIn(0, len - 1) * step]
            val inp = src[start + (i + radius + 1).coerceIn(0, len - 1) * step]
            a += (inp ushr 24) - (out ushr 24)
            r += ((inp shr 16) and 0xff) - ((out shr 16) and 0xff)
            g += ((inp shr 8) and 0xff) - ((out shr 8) and 0xff)
            b += (inp and 0xff) - (out and 0xff)
        }
    }
}
