/*
 * Pans cropView.matrixBitmap vertically and redraws it, but only while the given bitmap rectangle
 * still contains rectFClip.
 */
package com.jalvetec.image.crop.widget

import android.graphics.Matrix
import android.graphics.RectF

internal class CropViewVerticalMoveApplier(
    private val cropView: CropView,
    private val distanceY: Float
) : (Matrix, RectF) -> Unit {

    override fun invoke(matrix: Matrix, rectFBitmap: RectF) {
        if (rectFBitmap.contains(cropView.rectFClip)) {
            // Sign is flipped: distanceY 10 moves the bitmap 10 upward.
            cropView.matrixBitmap.postTranslate(0f, -distanceY)
            cropView.invalidate()
        }
    }
}
