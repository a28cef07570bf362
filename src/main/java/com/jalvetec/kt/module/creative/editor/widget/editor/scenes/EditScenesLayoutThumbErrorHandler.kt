/*
 * Thumbnail failure handler that clears the item's image and hides its loading indicator, so the
 * item neither keeps spinning nor shows an old bitmap.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.scenes

import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.creative.editor.databinding.ItemCreativeScenesLayoutBinding

internal class EditScenesLayoutThumbErrorHandler(
    private val binding: ItemCreativeScenesLayoutBinding
) : () -> Unit {
    override fun invoke() {
        binding.ivCreativeScenesThumb.setImageBitmap(null)
        binding.pgCreativeSceneThumbLoading.setVisible(false)
    }
}
