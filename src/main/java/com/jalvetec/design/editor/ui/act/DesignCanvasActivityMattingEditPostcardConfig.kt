/*
 * Configures a router postcard for matting edit, passing the image render's original and retouched
 * urls as string extras under fixed keys.
 */
package com.jalvetec.design.editor.ui.act

import com.alibaba.android.arouter.facade.Postcard
import com.jalvetec.design.editor.canvas.render.element.ImageRender

internal class DesignCanvasActivityMattingEditPostcardConfig(
    private val render: ImageRender
) : (Postcard) -> Unit {
    override fun invoke(postcard: Postcard) {
        postcard.withString("extra_img_path", render.originUrl)
        postcard.withString("extra_img_matting_path", render.retouchUrl)
    }
}
