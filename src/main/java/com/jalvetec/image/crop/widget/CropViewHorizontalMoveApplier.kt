/*
 * Pans cropView.matrixBitmap horizontally and redraws it, but only while the given bitmap
 * rectangle still contains rectFClip.
 */
package com.jalvetec.image.crop.widget

import android.graphics.Matrix
import android.graphics.RectF

internal class CropViewHorizontalMoveApplier(
    private val cropView: CropView,
    private val distanceX: Float
) : (Matrix, RectF) -> Unit {

    override fun invoke(matrix: Matrix, rectFBitmap: RectF) {
        if (rectFBitmap.contains(cropView.rectFClip)) {
            // Sign is flipped: distanceX 10 moves the bitmap 10 to the left.
            cropView.matrixBitmap.postTranslate(-distanceX, 0f)
            cropView.invalidate()
        }
    }
}
