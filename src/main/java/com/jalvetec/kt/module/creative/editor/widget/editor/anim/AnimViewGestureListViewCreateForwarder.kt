/*
 * Handles the view-created callback for the gesture list by calling the action with the holder's
 * binding and the holder itself, so setup code gets both without unwrapping.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.anim

import com.jalvetec.framework.utils.itemadapter.ItemViewBindingRVAdapter
import com.jalvetec.kt.module.creative.editor.databinding.ItemEditAnimLayoutBinding

class AnimViewGestureListViewCreateForwarder(
    private val action: (ItemEditAnimLayoutBinding, ItemViewBindingRVAdapter.Holder<ItemEditAnimLayoutBinding>) -> Unit
) : (ItemViewBindingRVAdapter.Holder<ItemEditAnimLayoutBinding>) -> Unit {
    override fun invoke(h: ItemViewBindingRVAdapter.Holder<ItemEditAnimLayoutBinding>) {
        action.invoke(h.binding, h)
    }
}
