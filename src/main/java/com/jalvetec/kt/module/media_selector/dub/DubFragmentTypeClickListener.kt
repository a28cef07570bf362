/*
 * Handles a tap on a dub type item: it stores the tapped index on the fragment, then switches the
 * fragment's dubType view to that index.
 */
package com.jalvetec.kt.module.media_selector.dub

import com.jalvetec.design.meta.model.AudioAiTypeBean
import com.jalvetec.kt.module.media_selector.databinding.ItemDubTypeBinding

internal class DubFragmentTypeClickListener(private val fragment: DubFragment): Function3<ItemDubTypeBinding,
        Int, AudioAiTypeBean, Unit>{
    override fun invoke(binding: ItemDubTypeBinding, i: Int, data: AudioAiTypeBean) {
        fragment.currentSelectIndex = i
        fragment.layout.dubType.changeTo(i)
    }
}
