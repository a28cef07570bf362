/*
 * Adapts an item-bind callback that takes a scenes item binding to the holder-based signature the
 * item adapter expects.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.scenes

import com.jalvetec.framework.utils.itemadapter.ItemViewBindingRVAdapter.Holder
import com.jalvetec.kt.module.creative.editor.databinding.ItemCreativeScenesLayoutBinding

/**
 * Position and item pass through untouched, so the action must cast the item itself.
 */
class EditScenesLayoutItemDataForwarder(private val action: (ItemCreativeScenesLayoutBinding, Int, Any?) -> Unit) :
    (Holder<ItemCreativeScenesLayoutBinding>, Int, Any?) -> Unit {
    override fun invoke(holder: Holder<ItemCreativeScenesLayoutBinding>, position: Int, item: Any?) {
        // Forwards the binding instead of the holder, keeping position and item unchanged.
        action.invoke(holder.binding, position, item)
    }
}
