/*
 * Draws one bitmap scaled to cover a fixed width and height, centered, with a shared alpha.
 * setImage computes the matrix once per bitmap, and renderImage reuses it on every draw.
 */
package com.jalvetec.kt.module.creative.render.drawable

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint

import com.jalvetec.framework.utils.ext.isValidate
import kotlin.math.max

open class FullImageDrawable(
    val width: Int,
    val height: Int
) {

    private var bitmap: Bitmap? = null
    val matrix = Matrix()
    val drawBitmapPaint: Paint by lazy { Paint() }
    /**
     * Alpha is copied into the lazily created paint used for drawing.
     */
    var alpha = 0xFF
        set(value) {
            field = value
            drawBitmapPaint.alpha = alpha
        }

    fun getRenderBitmap(): Bitmap? {
        return bitmap
    }

    // Scales the bitmap to cover the whole area and centers it
    fun setImage(bm: Bitmap) {
        this.bitmap = bm
        matrix.reset()
        // The larger of the two ratios makes both sides covered: a 540x540 bitmap in 1080x1920
        // scales by about 3.56, becomes 1920 wide, and gets dx = -420, so the sides are cropped.
        val scale =
            max(width * 1.0f / bitmap!!.width, height * 1.0f / bitmap!!.height)
        matrix.postScale(scale, scale)
        val dx = (width - bitmap!!.width * scale) / 2
        val dy = (height - bitmap!!.height * scale) / 2f
        matrix.postTranslate(dx, dy)
    }

    fun renderImage(canvas: Canvas) {
        bitmap?.takeIf { !it.isRecycled }?.let {
            canvas.save()
            canvas.drawBitmap(it, matrix, drawBitmapPaint)
            canvas.restore()
        }
    }

    fun clearBitmap() {
        bitmap?.let {
            it.eraseColor(Color.parseColor("#00000000"))
        }
    }


    fun isEmptyBitmap(): Boolean {
        return !bitmap.isValidate()
    }

    fun release() {

    }
}
