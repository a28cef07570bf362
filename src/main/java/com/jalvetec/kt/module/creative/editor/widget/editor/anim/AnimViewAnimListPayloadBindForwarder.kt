/*
 * Works like the plain bind forwarder but for payload binds: the holder becomes its binding, and
 * position, item and the same payload list object go to the action, now typed as a read-only List.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.anim

import com.jalvetec.framework.utils.itemadapter.ItemViewBindingRVAdapter
import com.jalvetec.kt.module.creative.editor.databinding.ItemEditAnimLayoutBinding

class AnimViewAnimListPayloadBindForwarder(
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
