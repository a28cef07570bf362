/*
 * Binds one speaker row: icon, name, selection marker and loading spinner, with selection taken
 * from dubbingView.selectedSpeakerPosition.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import android.view.View
import com.jalvetec.kt.module.creative.editor.databinding.ItemAiSpeakerBinding
import com.jalvetec.kt.module.entity.http.user.AiSpeakerBean
import com.jalvetec.laihuabase.utils.loadCommonImg

internal class EditAiDubbingViewSpeakerItemBinder(
    private val dubbingView: EditAiDubbingView
): (AiSpeakerBean, Int, ItemAiSpeakerBinding) -> Unit {
    override fun invoke(bean: AiSpeakerBean, position: Int, binding: ItemAiSpeakerBinding) {
        // The image loads with the dubbing view's context on every bind.
        loadCommonImg(dubbingView.context, bean.iconUrl, binding.iv)
        binding.tv.text = bean.sourceName
        binding.vSelected.visibility = if (dubbingView.selectedSpeakerPosition == position) View.VISIBLE else View.INVISIBLE
        binding.tv.isSelected = dubbingView.selectedSpeakerPosition == position
        // Only the selected row touches ivLoading, and binding that row also makes its bean the
        // view's mSelectedBean. Rows that are not selected keep whatever ivLoading visibility the
        // recycled binding last had.
        if (dubbingView.selectedSpeakerPosition == position) {
            binding.ivLoading.visibility = if (bean.isLoading) View.VISIBLE else View.GONE
            dubbingView.mSelectedBean = bean
        }
    }
}
