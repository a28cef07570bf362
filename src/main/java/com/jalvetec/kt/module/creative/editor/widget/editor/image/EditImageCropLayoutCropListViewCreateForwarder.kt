/*
 * Adapts the adapter's view-created callback into an action run with the holder's binding as
 * receiver. The holder itself is also handed over for anything the binding alone does not give.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.image

import com.jalvetec.framework.utils.itemadapter.ItemViewBindingRVAdapter
import com.jalvetec.kt.module.creative.editor.databinding.ItemCommonImageCropBinding

class EditImageCropLayoutCropListViewCreateForwarder(
    private val action: ItemCommonImageCropBinding.(ItemViewBindingRVAdapter.Holder<ItemCommonImageCropBinding>) -> Unit
) : (ItemViewBindingRVAdapter.Holder<ItemCommonImageCropBinding>) -> Unit {
    override fun invoke(holder: ItemViewBindingRVAdapter.Holder<ItemCommonImageCropBinding>) {
        action(holder.binding, holder)
    }

}
