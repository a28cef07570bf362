/*
 * Adapts the adapter's payload bind callback into an action run with the holder's binding as
 * receiver. Position, item and the payload list pass through unchanged, so a handler can tell a
 * partial rebind from a full one.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.image

import com.jalvetec.framework.utils.itemadapter.ItemViewBindingRVAdapter
import com.jalvetec.kt.module.creative.editor.databinding.ItemCommonImageCropBinding

class EditImageCropLayoutCropListPayloadBindForwarder(
    private val action: ItemCommonImageCropBinding.(Int, Any?, List<Any>) -> Unit
) : (ItemViewBindingRVAdapter.Holder<ItemCommonImageCropBinding>, Int, Any?, List<Any>) -> Unit {
    override fun invoke(
        holder: ItemViewBindingRVAdapter.Holder<ItemCommonImageCropBinding>,
        position: Int,
        item: Any?,
        payloads: List<Any>
    ) {
        action(holder.binding, position, item, payloads)
    }

}
