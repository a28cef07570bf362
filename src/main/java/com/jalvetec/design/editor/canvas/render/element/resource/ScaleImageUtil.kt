/*
 * Shrinks bitmaps so they fit or cover a target view size, never enlarging them.
 * calculateImageScale works out a single uniform scale factor from the two axis ratios.
 * scaleBitmap then applies that factor through a Matrix to produce a new bitmap.
 */
package com.jalvetec.design.editor.canvas.render.element.resource

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import com.jalvetec.framework.utils.ImageUtils

@Suppress("MemberVisibilityCanBePrivate")
object ScaleImageUtil {

    // Downscales only; a scale of 1 or more returns the origin unchanged
    fun scaleBitmap(
        origin: Bitmap,
        vwidth: Int,
        vheight: Int,
        scaleType: ScaleType,
        recycle: Boolean = true
    ): Bitmap {
        // Clamping to at least 1 keeps the divisors in calculateImageScale above zero and gives
        // createBitmap a non-empty source area.
        val owidth = Math.max(1, origin.width)
        val oheight = Math.max(1, origin.height)
        val scale = calculateImageScale(owidth, oheight, vwidth, vheight, scaleType)
        // When no shrinking is needed, the origin comes back as is and is never recycled, even
        // with recycle set. Callers must therefore compare the result with the origin before
        // freeing it.
        if (scale >= 1f) return origin
        val matrix = Matrix()
        matrix.postScale(scale, scale)
        // Filtering is on, so the downscaled pixels are smoothed. The result is roughly
        // owidth*scale by oheight*scale, e.g. 400x200 at 0.25 gives 100x50.
        val newBitmap = Bitmap.createBitmap(origin, 0, 0, owidth, oheight, matrix, true)
        // The origin is recycled only after the copy exists, so callers must not use it again once
        // a new bitmap was returned.
        if (recycle) {
            ImageUtils.recycle(origin)
        }
        return newBitmap
    }

    /**
     * Center crop takes the larger axis ratio, so the image covers the view, and every other type
     * takes the smaller one, so it fits inside. Example: a 400x200 image and a 100x100 view give
     * scaleX 0.25 and scaleY 0.5. Center crop picks 0.5, giving 200x100, and fit picks 0.25,
     * giving 100x50.
     */
    fun calculateImageScale(
        dwidth: Int,
        dheight: Int,
        vwidth: Int,
        vheight: Int,
        scaleType: ScaleType
    ): Float {
        val scale: Float
        val scaleX = vwidth * 1.0f / dwidth
        val scaleY = vheight * 1.0f / dheight
        scale = if (scaleType == ScaleType.SCALE_CENTER_CROP) {
            Math.max(scaleX, scaleY)
        } else {
            Math.min(scaleX, scaleY)
        }
        return scale
    }

    @Deprecated("No use, just arch")
    fun calculateScaleImageMatrix(
        matrix: Matrix,
        dwidth: Int,
        dheight: Int,
        viewBox: RectF,
        scaleType: ScaleType
    ): Matrix {
        val vwidth = viewBox.width().toInt()
        val vheight = viewBox.height().toInt()
        var scale: Float
        var dx = 0f
        var dy = 0f
        matrix.reset()
        if (scaleType == ScaleType.SCALE_CENTER_CROP) {
            if (dwidth * vheight > vwidth * dheight) {
                scale = vheight.toFloat() / dheight.toFloat()
                dx = (vwidth - dwidth * scale) * 0.5f
            } else {
                scale = vwidth.toFloat() / dwidth.toFloat()
                dy = (vheight - dheight * scale) * 0.5f
            }
        } else {
            if (dwidth * vheight > vwidth * dheight) {
                scale = vwidth.toFloat() / dwidth.toFloat()
                dy = (vheight - dheight * scale) * 0.5f
            } else {
                scale = vheight.toFloat() / dheight.toFloat()
                dx = (vwidth - dwidth * scale) * 0.5f
            }
        }
        matrix.setScale(scale, scale)
        matrix.postTranslate(viewBox.left, viewBox.top)
        matrix.postTranslate(dx, dy)
        return matrix
    }

}
