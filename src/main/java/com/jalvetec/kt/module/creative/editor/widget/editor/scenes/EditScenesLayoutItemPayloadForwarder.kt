/*
 * Adapts a payload-aware scenes bind action to the holder-based form, so partial rebinds reach the
 * action with their payload list.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.scenes

import com.jalvetec.framework.utils.itemadapter.ItemViewBindingRVAdapter.Holder
import com.jalvetec.kt.module.creative.editor.databinding.ItemCreativeScenesLayoutBinding

class EditScenesLayoutItemPayloadForwarder(private val action: (ItemCreativeScenesLayoutBinding, Int, Any?, List<*>) -> Unit) :
    (Holder<ItemCreativeScenesLayoutBinding>, Int, Any?, List<*>) -> Unit {
    /**
     * The payload list is typed List<*>, so the action must check element types before using them.
     */
    override fun invoke(holder: Holder<ItemCreativeScenesLayoutBinding>, position: Int, item: Any?, payloads: List<*>) {
        // Forwards the binding, keeping position, item and payloads unchanged.
        action.invoke(holder.binding, position, item, payloads)
    }
}
