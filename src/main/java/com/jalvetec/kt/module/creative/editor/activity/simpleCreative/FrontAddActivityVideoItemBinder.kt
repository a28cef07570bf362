/*
 * Binds a selected video item into an image cell for FrontAddActivity, with the same cropping and
 * path-based loading as the image binder.
 */
package com.jalvetec.kt.module.creative.editor.activity.simpleCreative

import com.jalvetec.kt.module.base.ext.isLocalPath
import com.jalvetec.kt.module.creative.editor.databinding.ItemImageBinding
import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia
import com.jalvetec.laihuabase.utils.loadCommonImg

internal class FrontAddActivityVideoItemBinder(private val activity: FrontAddActivity) : (ItemImageBinding, Int, LocalMedia) -> Unit {
    override fun invoke(binding: ItemImageBinding, position: Int, data: LocalMedia) {
        binding.image.scaleType = android.widget.ImageView.ScaleType.CENTER_CROP
        // isLocal comes from the path itself, so local files and other paths go through the same
        // loader call.
        loadCommonImg(activity, data.path, binding.image, isLocal = data.path.isLocalPath())
    }
}
