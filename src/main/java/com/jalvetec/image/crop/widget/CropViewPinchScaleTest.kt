/*
 * Post-scales the matrix passed in by the detector's current scale factor, about the detector's
 * focus point, and changes nothing else.
 */
package com.jalvetec.image.crop.widget

import android.graphics.Matrix
import android.view.ScaleGestureDetector

internal class CropViewPinchScaleTest(
    private val detector: ScaleGestureDetector
) : (Matrix) -> Unit {

    override fun invoke(it: Matrix) {
        it.postScale(detector.scaleFactor, detector.scaleFactor, detector.focusX, detector.focusY)
    }
}
