/*
 * Attaches click listeners once per created item view. The handlers read view tags that the item
 * binder rewrites on every bind, so one listener follows whichever item the holder currently
 * shows.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import android.view.ViewGroup
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptPreviewItemBinding
import com.jalvetec.kt.module.entity.http.ppt.PPTSubtitle

internal class PPTPreviewActivityPreviewItemClickSetup(
    private val activity: PPTPreviewActivity
) :
    (ViewGroup, KtAiPptPreviewItemBinding, AcrobatBindAdapter.AcrobatBindViewHolder<String>) -> Unit {

    override fun invoke(
        parent: ViewGroup,
        binding: KtAiPptPreviewItemBinding,
        viewHolder: AcrobatBindAdapter.AcrobatBindViewHolder<String>
    ) {
        binding.clEditComment.onClick {
            val subtitle = (it.tag) as PPTSubtitle
            activity.goCommentEdit(subtitle)
        }
        binding.ivPreview.onClick {
            // The position is read at click time rather than captured here, because the holder can
            // be rebound to a different position.
            val position = (binding.ivPreview.tag) as Int
            activity.goImagePreview(position)
        }
    }
}
