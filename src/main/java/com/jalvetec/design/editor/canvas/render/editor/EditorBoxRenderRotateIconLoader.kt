/*
 * Function object that decodes the rotate icon mipmap on every call, using plain decodeResource
 * with no crop factors, unlike its sibling loaders.
 */
package com.jalvetec.design.editor.canvas.render.editor

import com.jalvetec.design.editor.canvas.render.element.resource.BitmapContent
import com.jalvetec.laihuapublic.R

internal object EditorBoxRenderRotateIconLoader : () -> BitmapContent {
    override fun invoke(): BitmapContent = BitmapContent.decodeResource(R.mipmap.d_ic_edit_rotate)
}
