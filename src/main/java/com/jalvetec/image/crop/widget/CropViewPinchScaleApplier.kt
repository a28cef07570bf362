/*
 * Applies the detector's pinch scale to cropView.matrixBitmap and redraws it, but only while the
 * given bitmap rectangle still contains rectFClip.
 */
package com.jalvetec.image.crop.widget

import android.graphics.Matrix
import android.graphics.RectF
import android.view.ScaleGestureDetector

internal class CropViewPinchScaleApplier(
    private val cropView: CropView,
    private val detector: ScaleGestureDetector
) : (Matrix, RectF) -> Unit {

    override fun invoke(matrix: Matrix, rectFBitmap: RectF) {
        if (rectFBitmap.contains(cropView.rectFClip)) {
            // The scale is taken about the focus point: factor 1.1 with focus (100,100) moves
            // (200,100) to (210,100).
            cropView.matrixBitmap.postScale(detector.scaleFactor, detector.scaleFactor, detector.focusX, detector.focusY)
            cropView.invalidate()
        }
    }
}
