/*
 * Builds a new scale gesture detector that reports pinch events straight to the mask view, which
 * serves as its listener.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.image

import android.view.ScaleGestureDetector

internal class EditImageCropMaskViewScaleGestureDetectorFactory(
    private val maskView: EditImageCropMaskView
) : () -> ScaleGestureDetector {

    override fun invoke(): ScaleGestureDetector {
        return ScaleGestureDetector(maskView.context, maskView)
    }

}
