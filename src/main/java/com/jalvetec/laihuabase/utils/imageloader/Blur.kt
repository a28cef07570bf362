package com.jalvetec.laihuabase.utils.imageloader

import android.graphics.Bitmap
import com.jalvetec.framework.utils.boxBlur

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
