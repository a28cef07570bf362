/*
 * Wires the clicks of the creative row. Four creation icons and the new-blank button each get
 * their own handler, and the more link records an entry event and then opens the draft list.
 */
package com.jalvetec.kt.module.anim.home.ui

import android.view.ViewGroup
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.kt.module.anim.home.databinding.KtAnimHomeItemKtCreativeBinding
import com.jalvetec.kt.module.anim.home.entity.AnimHomeType
import com.jalvetec.kt.module.router.creation.CreationRouter
import com.jalvetec.operations.sensor.trackEventEntryName

class AnimHomeActivityCreativeRowClickSetup(private val activity: AnimHomeActivity) : (KtAnimHomeItemKtCreativeBinding, ViewGroup, ItemBindAdapter.Holder<AnimHomeType>) -> Unit {
    override fun invoke(binding: KtAnimHomeItemKtCreativeBinding, group: ViewGroup, holder: ItemBindAdapter.Holder<AnimHomeType>) {
        renderIconClick(binding)
        binding.tvMore.click {
            trackEventEntryName("makeVideopageClick", "动画草稿-更多")
            CreationRouter.startDraftListActivity()
        }
    }

    /**
     * Three icons share handler objects that hold nothing. The PPT import icon and the new-blank
     * button get new handler instances that hold the activity.
     */
    private fun renderIconClick(binding: KtAnimHomeItemKtCreativeBinding) {
        binding.vIcon1.click(AnimHomeActivityVideoEditClick)
        binding.vIcon2.click(AnimHomeActivityLightCreationClick)
        binding.vIcon3.click(AnimHomeActivityRecordVideoClick)
        binding.vIcon4.click(AnimHomeActivityImportPptClick(activity))
        binding.tvNew.click(AnimHomeActivityNewBlankClick(activity))
    }
}
