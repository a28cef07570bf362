/*
 * Callback that puts a loaded thumbnail bitmap on the item's image view.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.scenes

import android.graphics.Bitmap
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.creative.editor.databinding.ItemCreativeScenesLayoutBinding

internal class EditScenesLayoutThumbLoadedListener(private val binding: ItemCreativeScenesLayoutBinding) : (String, Bitmap) -> Unit {
    override fun invoke(key: String, cached: Bitmap) {
        // The bitmap is skipped when its key no longer matches the view's tag, for example after
        // the view was rebound to another scene. It is also skipped when the bitmap is recycled.
        if (binding.ivCreativeScenesThumb.tag == key) {
            if (!cached.isRecycled) {
                binding.ivCreativeScenesThumb.setImageBitmap(cached)
            }
        }
        // The loading indicator is hidden in every case, even when the bitmap is not shown.
        binding.pgCreativeSceneThumbLoading.setVisible(false)
    }

}
