package com.jalvetec.kt.module.anim.home.ui

import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.anim.home.databinding.KtAnimHomeItemKtCreativeBinding
import com.jalvetec.kt.module.anim.home.entity.AnimHomeType

/**
 * Binds the creative row: the drafts kept on the device, newest first as the view model gives them,
 * in a horizontal "last edited" list; the list and its "more" link show only when there are drafts.
 */
class AnimHomeActivityCreativeRowBinder(private val activity: AnimHomeActivity) : (KtAnimHomeItemKtCreativeBinding, Int, AnimHomeType) -> Unit {
    override fun invoke(binding: KtAnimHomeItemKtCreativeBinding, position: Int, data: AnimHomeType) {
        val drafts = data.draftEntityList.orEmpty()
        binding.groupLast.setVisible(drafts.isNotEmpty())
        if (binding.rv.layoutManager == null) {
            binding.rv.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        }
        binding.rv.adapter = activity.newItemLastEditAdapter().apply { setItemData(drafts) }
        binding.rv.isNestedScrollingEnabled = false
    }
}
