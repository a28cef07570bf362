/*
 * Turns the base adapter's holder-based bind callback into one that takes the row binding: it
 * unwraps holder.binding and passes position and item through unchanged.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.anim

import com.jalvetec.framework.utils.itemadapter.ItemViewBindingRVAdapter
import com.jalvetec.kt.module.creative.editor.databinding.ItemEditAnimLayoutBinding

class AnimViewAnimListBindForwarder(
    private val action: (ItemEditAnimLayoutBinding, Int, Any?) -> Unit
) : (ItemViewBindingRVAdapter.Holder<ItemEditAnimLayoutBinding>, Int, Any?) -> Unit {
    override fun invoke(h: ItemViewBindingRVAdapter.Holder<ItemEditAnimLayoutBinding>, p: Int, e: Any?) {
        action.invoke(h.binding, p, e)
    }
}
