/*
 * Adapts a block that takes a binding and its holder to the adapter's create callback. It passes
 * both the binding and the holder itself, and throws away the block's return value.
 */
package com.jalvetec.kt.module.media_selector.music.add

import com.jalvetec.framework.utils.itemadapter.ItemViewBindingRVAdapter
import com.jalvetec.kt.module.media_selector.databinding.ItemVideoAddMusicReviewBinding

class MusicAddReviewFragmentItemCreateForwarder(private val block: Function2<ItemVideoAddMusicReviewBinding, ItemViewBindingRVAdapter.Holder< ItemVideoAddMusicReviewBinding >, Any?>): (ItemViewBindingRVAdapter.Holder< ItemVideoAddMusicReviewBinding >) -> Unit {

    override fun invoke(holder: ItemViewBindingRVAdapter.Holder<ItemVideoAddMusicReviewBinding>) {
        block.invoke(holder.binding, holder)
    }
}
