/*
 * Callback for a string result that switches the layout's crop mask view to svg-mask control mode,
 * using the url of the bean captured at construction.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.image

import com.jalvetec.kt.module.entity.local.creative.ImageCropBean

internal class EditImageCropLayoutSvgMaskApplier(
    private val layout: EditImageCropLayout,
    private val bean: ImageCropBean
) : (String) -> Unit {

    override fun invoke(it: String) {
        layout.binding.run {
            editImageCropMaskView.changeCropControlMode(ControlRatio.svgMask(), bean.url)
        }
    }

}
