/*
 * Handles the view-created callback by calling the action with both the holder's binding and the
 * holder itself, so setup code can reach the views without unwrapping and still keep the holder.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.anim

import com.jalvetec.framework.utils.itemadapter.ItemViewBindingRVAdapter
import com.jalvetec.kt.module.creative.editor.databinding.ItemEditAnimLayoutBinding

class AnimViewAnimListViewCreateForwarder(
    private val action: (ItemEditAnimLayoutBinding, ItemViewBindingRVAdapter.Holder<ItemEditAnimLayoutBinding>) -> Unit
) : (ItemViewBindingRVAdapter.Holder<ItemEditAnimLayoutBinding>) -> Unit {
    override fun invoke(h: ItemViewBindingRVAdapter.Holder<ItemEditAnimLayoutBinding>) {
        action.invoke(h.binding, h)
    }
}
