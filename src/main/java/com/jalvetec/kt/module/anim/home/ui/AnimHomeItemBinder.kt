/*
 * Binds one home-list row of type AnimHomeType into the creative-card layout, as a function object
 * called with the binding, position and data. Each call reads the draft count from the activity's
 * view model to decide what the row shows, then fills a new adapter with the row's drafts.
 */
package com.jalvetec.kt.module.anim.home.ui

import androidx.recyclerview.widget.LinearLayoutManager

import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.itemadapter.itemStyleBuilder
import com.jalvetec.kt.module.anim.home.databinding.KtAnimHomeItemKtCreativeBinding
import com.jalvetec.kt.module.anim.home.entity.AnimHomeType

internal class AnimHomeItemBinder(
    private val activity: AnimHomeActivity
) : (KtAnimHomeItemKtCreativeBinding, Int, AnimHomeType) -> Unit {
    override fun invoke(
        binding: KtAnimHomeItemKtCreativeBinding,
        position: Int, data: AnimHomeType
    ) {
        // A null count is read as 0, so the group stays hidden until a positive count is known.
        binding.groupLast.setVisible((activity.mViewModel.localDraftCount.value ?: 0) > 0)
        val rv = binding.rv
        rv.itemStyleBuilder {
            // Horizontal list that only scrolls once there are at least three drafts
            setItemStyle(object : LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false) {
                override fun canScrollHorizontally(): Boolean {
                    return (activity.mViewModel.localDraftCount.value ?: 0) >= 3
                }
            })
            setItemDecoration(false)
        }
        // A fresh adapter is created and attached on every bind, replacing whatever the list held
        // before.
        val itemLastEditAdapter = activity.newItemLastEditAdapter()
        itemLastEditAdapter.setItemData(data.draftEntityList, true)
        rv.adapter = itemLastEditAdapter
        rv.isNestedScrollingEnabled = false
        // The header label uses the same positive-count test as the group above, so the two stay
        // in step.
        binding.tvEdit.text = if ((activity.mViewModel.localDraftCount.value ?: 0) > 0) "最近编辑" else "了解动画创作"
    }
}
