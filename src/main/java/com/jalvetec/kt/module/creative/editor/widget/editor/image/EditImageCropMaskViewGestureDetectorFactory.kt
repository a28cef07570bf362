/*
 * Builds a gesture detector for the mask view. Its single-tap handler asks for a crop result only
 * when the tap falls outside both the crop rectangle and the view box.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.image

import android.view.GestureDetector
import android.view.MotionEvent

internal class EditImageCropMaskViewGestureDetectorFactory(
    private val maskView: EditImageCropMaskView
) : () -> GestureDetector {

    override fun invoke(): GestureDetector {
        return GestureDetector(maskView.context,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    // Tests the view's stored touchPoint, not e's coordinates, so touchPoint must
                    // already hold this touch when the event reaches the detector.
                    if (!maskView.imageCropRect.contains(maskView.touchPoint.x, maskView.touchPoint.y)
                        && !maskView.viewBox.contains(maskView.touchPoint.x, maskView.touchPoint.y)
                    ) {
                        maskView.calculateCropAndCallback()
                    }
                    return super.onSingleTapUp(e)
                }
            })
    }

}
