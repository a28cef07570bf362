/*
 * Adapts an action that takes a binding and a holder to the adapter's holder-only callback,
 * passing the holder's binding first. EditScenesLayoutThumbSizer has this shape.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.scenes

import com.jalvetec.framework.utils.itemadapter.ItemViewBindingRVAdapter.Holder
import com.jalvetec.kt.module.creative.editor.databinding.ItemCreativeScenesLayoutBinding

class EditScenesLayoutViewCreateForwarder(private val action: (ItemCreativeScenesLayoutBinding, Holder<ItemCreativeScenesLayoutBinding>) -> Unit) :
    (Holder<ItemCreativeScenesLayoutBinding>) -> Unit {
    override fun invoke(holder: Holder<ItemCreativeScenesLayoutBinding>) {
        action.invoke(holder.binding, holder)
    }
}
