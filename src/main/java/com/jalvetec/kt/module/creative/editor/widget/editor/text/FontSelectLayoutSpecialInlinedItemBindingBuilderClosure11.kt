/*
 * Unwraps a holder into its binding and forwards it, with the position and item, to an untyped
 * handler that does any casting itself.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.text

import com.jalvetec.framework.utils.itemadapter.ItemViewBindingRVAdapter

class FontSelectLayoutSpecialInlinedItemBindingBuilderClosure11(private val handler: (Any?, Int, Any?) -> Unit) : (ItemViewBindingRVAdapter.Holder<*>, Int, Any?) -> Unit {
    override fun invoke(holder: ItemViewBindingRVAdapter.Holder<*>, pos: Int, item: Any?) {
        handler(holder.binding, pos, item)
    }
}
