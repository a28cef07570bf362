/*
 * Adapts the adapter's bind callback, which receives a holder, into an action run with the
 * holder's binding as receiver. Position and item pass through unchanged.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.image

import com.jalvetec.framework.utils.itemadapter.ItemViewBindingRVAdapter
import com.jalvetec.kt.module.creative.editor.databinding.ItemCommonImageCropBinding

class EditImageCropLayoutCropListBindForwarder(
    private val action: ItemCommonImageCropBinding.(Int, Any?) -> Unit
) : (ItemViewBindingRVAdapter.Holder<ItemCommonImageCropBinding>, Int, Any?) -> Unit {
    override fun invoke(holder: ItemViewBindingRVAdapter.Holder<ItemCommonImageCropBinding>, position: Int, item: Any?) {
        action(holder.binding, position, item)
    }

}
