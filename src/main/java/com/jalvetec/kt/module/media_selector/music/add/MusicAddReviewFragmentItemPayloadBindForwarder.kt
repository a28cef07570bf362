package com.jalvetec.kt.module.media_selector.music.add

import com.jalvetec.framework.utils.itemadapter.ItemViewBindingRVAdapter
import com.jalvetec.kt.module.media_selector.databinding.ItemVideoAddMusicReviewBinding

/**
 * Same as the three-argument form, but it also forwards the payload list.
 */
class MusicAddReviewFragmentItemPayloadBindForwarder(private val block: Function4<ItemVideoAddMusicReviewBinding, Int, Any?, List<*>, Any?>): (ItemViewBindingRVAdapter.Holder< ItemVideoAddMusicReviewBinding >, Int, Any?, List<*>) -> Unit {

    override fun invoke(p1: ItemViewBindingRVAdapter.Holder<ItemVideoAddMusicReviewBinding>, p2: Int, p3: Any?, p4: List<*>) {
        block.invoke(p1.binding, p2, p3, p4)
    }
}
