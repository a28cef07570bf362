/*
 * Lets partial-bind logic for music library rows take the binding directly, by unwrapping the
 * holder the adapter supplies.
 */
package com.jalvetec.kt.module.media_selector.music.library

import com.jalvetec.framework.utils.itemadapter.ItemViewBindingRVAdapter
import com.jalvetec.kt.module.media_selector.databinding.ItemMusicBinding

/**
 * Payloads are typed List<Any> here, unlike the List<*> form used for review rows.
 */
class BaseMusicFragmentItemPayloadBindForwarder(private val action: (ItemMusicBinding, Int, Any?, List<Any>) -> Unit) : Function4<ItemViewBindingRVAdapter.Holder<ItemMusicBinding>, Int, Any?, List<Any>, Unit> {
    /**
     * Same as the three-argument form, but forwards the partial-update payload list unchanged.
     */
    override fun invoke(holder: ItemViewBindingRVAdapter.Holder<ItemMusicBinding>, position: Int, item: Any?, payload: List<Any>) {
        this.action.invoke(holder.binding, position, item, payload)
    }
}
