/*
 * Function object that decodes the scale icon mipmap on every call, via decodeResourceCrop with
 * 0.8f for both arguments.
 */
package com.jalvetec.design.editor.canvas.render.editor

import com.jalvetec.design.editor.canvas.render.element.resource.BitmapContent
import com.jalvetec.laihuapublic.R

internal object EditorBoxRenderScaleIconLoader : () -> BitmapContent {
    override fun invoke(): BitmapContent = BitmapContent.decodeResourceCrop(R.mipmap.d_ic_edit_scale, 0.8f, 0.8f)
}
