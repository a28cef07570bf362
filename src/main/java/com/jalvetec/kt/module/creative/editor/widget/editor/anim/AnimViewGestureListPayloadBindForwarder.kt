/*
 * Handles payload binds for the gesture list by passing the holder's binding, position, item and
 * the same payload list object to the action, typed as a read-only List.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.anim

import com.jalvetec.framework.utils.itemadapter.ItemViewBindingRVAdapter
import com.jalvetec.kt.module.creative.editor.databinding.ItemEditAnimLayoutBinding

class AnimViewGestureListPayloadBindForwarder(
    private val action: (ItemEditAnimLayoutBinding, Int, Any?, List<Any>) -> Unit
) : (ItemViewBindingRVAdapter.Holder<ItemEditAnimLayoutBinding>, Int, Any?, MutableList<Any>) -> Unit {
    override fun invoke(
        h: ItemViewBindingRVAdapter.Holder<ItemEditAnimLayoutBinding>,
        p: Int,
        e: Any?,
        l: MutableList<Any>
    ) {
        action.invoke(h.binding, p, e, l)
    }
}
