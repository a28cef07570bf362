/*
 * Does the same forwarding for partial binds: the holder's binding, the position, the item and the
 * payload list go to the handler unchanged.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.text

import com.jalvetec.framework.utils.itemadapter.ItemViewBindingRVAdapter

class FontSelectLayoutSpecialInlinedItemBindingBuilderClosure12(private val handler: (Any?, Int, Any?, List<Any?>) -> Unit) : (ItemViewBindingRVAdapter.Holder<*>, Int, Any?, List<Any?>) -> Unit {
    override fun invoke(holder: ItemViewBindingRVAdapter.Holder<*>, pos: Int, item: Any?, it: List<Any?>) {
        handler(holder.binding, pos, item, it)
    }
}
