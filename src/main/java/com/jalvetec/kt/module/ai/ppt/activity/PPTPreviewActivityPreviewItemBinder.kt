/*
 * Binds one preview list item. It stores the position and the item string as view tags, which the
 * click handlers read later. It then loads the preview image for that position and hides the
 * comment-edit area.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import android.view.View
import com.jalvetec.kt.module.ai.ppt.R
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptPreviewItemBinding
import com.jalvetec.kt.module.base.ext.isLocalPath
import com.jalvetec.laihuabase.utils.loadImage

internal class PPTPreviewActivityPreviewItemBinder(
    private val activity: PPTPreviewActivity
) : (String, Int, KtAiPptPreviewItemBinding) -> Unit {

    override fun invoke(data: String, position: Int, binding: KtAiPptPreviewItemBinding) {
        // The position is read back by the preview click handler
        binding.ivPreview.tag = position
        binding.clEditComment.tag = data
        // The URL comes from the activity's previews list by position, not from the bound string;
        // getOrNull turns an index past the list's end into null instead of throwing.
        val previewUrl: String? = activity.data.previews.getOrNull(position)
        // isLocal chooses local or remote loading from the path itself, and the image is
        // center-cropped.
        loadImage(activity, 
            previewUrl,
            binding.ivPreview,
            errorId = R.drawable.ic_ppt_preview_loadfailed,
            isLocal = previewUrl.isLocalPath(),
            option = { it.centerCrop() }
        )
        // This is reset on every bind, so a recycled view never keeps the edit area's earlier
        // visibility.
        binding.clEditComment.visibility = View.GONE
    }

}
