/*
 * Builds a new RectCropBorder from the mask view's context each time it is invoked.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.image

internal class EditImageCropMaskViewCropBorderFactory(private val maskView: EditImageCropMaskView) : () -> RectCropBorder {
    override fun invoke(): RectCropBorder {
        return RectCropBorder(maskView.context)
    }

}
