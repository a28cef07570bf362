/*
 * Adapts a block that takes a binding, a position and an item to the adapter's bind callback. It
 * unwraps the holder to its binding and throws away the block's return value.
 */
package com.jalvetec.kt.module.media_selector.music.add

import com.jalvetec.framework.utils.itemadapter.ItemViewBindingRVAdapter
import com.jalvetec.kt.module.media_selector.databinding.ItemVideoAddMusicReviewBinding

class MusicAddReviewFragmentItemBindForwarder(private val block: Function3<ItemVideoAddMusicReviewBinding, Int, Any?, Any?>): (ItemViewBindingRVAdapter.Holder< ItemVideoAddMusicReviewBinding >, Int, Any?) -> Unit {

    override fun invoke(holder: ItemViewBindingRVAdapter.Holder<ItemVideoAddMusicReviewBinding>, position: Int, item: Any?) {
        block.invoke(holder.binding, position, item)
    }
}
