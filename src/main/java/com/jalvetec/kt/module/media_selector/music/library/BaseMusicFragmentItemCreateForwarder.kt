/*
 * Adapts a holder-creation callback. When the adapter makes a holder, the wrapped action gets the
 * holder's binding first and the holder itself second.
 */
package com.jalvetec.kt.module.media_selector.music.library

import com.jalvetec.framework.utils.itemadapter.ItemViewBindingRVAdapter
import com.jalvetec.kt.module.media_selector.databinding.ItemMusicBinding

class BaseMusicFragmentItemCreateForwarder(private val action: (ItemMusicBinding, ItemViewBindingRVAdapter.Holder<ItemMusicBinding>) -> Unit) : Function1<ItemViewBindingRVAdapter.Holder<ItemMusicBinding>, Unit> {
    override fun invoke(holder: ItemViewBindingRVAdapter.Holder<ItemMusicBinding>) {
       this.action.invoke(holder.binding, holder)
    }
}
