/*
 * Sets up each newly created dub type item view. It first fixes the heights of the name label and
 * of the item root, then picks the indicator drawable from the activity hook's viewFrom value.
 */
package com.jalvetec.kt.module.media_selector.dub

import android.view.ViewGroup
import com.jalvetec.design.meta.model.AudioAiTypeBean
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.kt.module.media_selector.R
import com.jalvetec.kt.module.media_selector.databinding.ItemDubTypeBinding

internal class DubFragmentTypeHolderCreator(private val fragment: DubFragment): Function3<ItemDubTypeBinding,
        ViewGroup, ItemBindAdapter.Holder<AudioAiTypeBean>, Unit>{
    override fun invoke(binding: ItemDubTypeBinding, parent: ViewGroup, viewHolder: ItemBindAdapter.Holder<AudioAiTypeBean>) {
        with(fragment) {
            binding.itemDubTypeName.exactitudeHeight()
            binding.root.exactitudeHeight()
        }
        // viewFrom is null when the hook is null, and that case gets the orange indicator. Only
        // the exact string ai_broadcast selects the colorful one.
        val releasePlatform = fragment.dubActivityGlobalHook1?.viewFrom
        if (releasePlatform == "ai_broadcast") {
            binding.dubTypeIndicator.setBackgroundResource(R.drawable.shape_dub_type_indicator_colorful)
        } else {
            binding.dubTypeIndicator.setBackgroundResource(R.drawable.shape_dub_type_indicator_orange)
        }
    }
}
