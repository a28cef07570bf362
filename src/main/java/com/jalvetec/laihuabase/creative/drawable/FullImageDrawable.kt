/*
 * Holds one bitmap and draws it scaled to cover a fixed width x height area, centred, so it fills
 * the area and crops the overflow. setImage builds the transform; for example, a 720x720 bitmap in
 * 1080x1920 gets scale max(1.5, 2.667) = 2.667, becomes 1920x1920, and is shifted by dx = -420, dy
 * = 0.
 */
package com.jalvetec.laihuabase.creative.drawable

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint

import com.jalvetec.laihuabase.utils.isValidate

import kotlin.math.max

internal open class FullImageDrawable(val width: Int,val height: Int) {
    private var bitmap: Bitmap? = null
    var alpha = 255
    protected val paint by lazy { Paint() }
    val matrix = Matrix()

    fun setImage(bm: Bitmap) {
        this.bitmap = bm
        matrix.reset()
        val scale = max(width * 1f / bm.width, height * 1f / bm.height)
        matrix.postScale(scale, scale)
        val dx = (width  - bm.width * scale) / 2
        val dy = (height - bm.height * scale) / 2
        matrix.postTranslate(dx, dy)
    }

    fun renderImage(canvas: Canvas) {
        // Draws nothing when there is no bitmap or it has been recycled.
        if (bitmap == null || bitmap?.isRecycled != false) return
        // A Paint is used only when alpha is below full; at 255 the bitmap is drawn with a null
        // paint.
        val saved = if (alpha == 255) null else paint.also { it.alpha = alpha }
        canvas.save()
        canvas.drawBitmap(bitmap!!, matrix, saved)
        canvas.restore()
    }

    fun clearBitmap() {
        // Clears the held bitmap's pixels in place to transparent; the bitmap itself stays set.
        bitmap?.eraseColor(Color.parseColor("#00000000"))
    }

    fun isEmptyBitmap(): Boolean {
        return !bitmap.isValidate()
    }
}
