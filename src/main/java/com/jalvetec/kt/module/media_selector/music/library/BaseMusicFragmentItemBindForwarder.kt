/*
 * Adapts a bind callback that receives the adapter's holder into the simpler (binding, position,
 * item) form, so row code works on the binding directly.
 */
package com.jalvetec.kt.module.media_selector.music.library

import com.jalvetec.framework.utils.itemadapter.ItemViewBindingRVAdapter
import com.jalvetec.kt.module.media_selector.databinding.ItemMusicBinding

class BaseMusicFragmentItemBindForwarder(private val action: (ItemMusicBinding, Int, Any?) -> Unit) : Function3<ItemViewBindingRVAdapter.Holder<ItemMusicBinding>, Int, Any?, Unit> {
    override fun invoke(holder: ItemViewBindingRVAdapter.Holder<ItemMusicBinding>, position: Int, item: Any?) {
        this.action.invoke(holder.binding, position, item)
    }
}
