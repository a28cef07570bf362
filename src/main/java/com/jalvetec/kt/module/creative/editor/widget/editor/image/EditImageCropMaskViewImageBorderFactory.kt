/*
 * Builds a new RectImageBorder from the mask view's context each time it is invoked.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.image

internal class EditImageCropMaskViewImageBorderFactory(private val maskView: EditImageCropMaskView) : () -> RectImageBorder {
    override fun invoke(): RectImageBorder {
        return RectImageBorder(maskView.context)
    }

}
