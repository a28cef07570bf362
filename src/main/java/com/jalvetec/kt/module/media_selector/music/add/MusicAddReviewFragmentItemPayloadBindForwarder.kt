/*
 * Adapts a payload-aware bind callback that takes the row binding, so the adapter can call it with
 * a holder.
 */
package com.jalvetec.kt.module.media_selector.music.add

import com.jalvetec.framework.utils.itemadapter.ItemViewBindingRVAdapter
import com.jalvetec.kt.module.media_selector.databinding.ItemVideoAddMusicReviewBinding

/**
 * Same as the three-argument form, but it also forwards the payload list.
 */
class MusicAddReviewFragmentItemPayloadBindForwarder(private val block: Function4<ItemVideoAddMusicReviewBinding, Int, Any?, List<*>, Any?>): (ItemViewBindingRVAdapter.Holder< ItemVideoAddMusicReviewBinding >, Int, Any?, List<*>) -> Unit {

    override fun invoke(holder: ItemViewBindingRVAdapter.Holder<ItemVideoAddMusicReviewBinding>, position: Int, item: Any?, payloads: List<*>) {
        // Payloads pass through as received, empty or not, and the block's return value is
        // dropped.
        block.invoke(holder.binding, position, item, payloads)
    }
}
