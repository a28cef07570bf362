/*
 * Registers the image grid's item type on an item manager. Binding draws each thumbnail and marks
 * it as selected when its position equals the activity's selectIndex. Clicks toggle that single
 * selection. The activity's selectData and selectIndex are the shared state, and the click handler
 * keeps them in step.
 */
package com.jalvetec.imgselector

import com.jalvetec.framework.utils.itemadapter.dsl.ItemAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemManager
import com.jalvetec.imgselector.databinding.ImgselectorModuleItemImageSelectBinding
import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia
import com.jalvetec.laihuabase.utils.loadImage

class ImageSelectActivityImageItemRegistrar(private val owner: ImageSelectActivity) :
    (ItemManager<LocalMedia>) -> Unit {

    override fun invoke(itemBindingAdapterBuilder: ItemManager<LocalMedia>) {
        itemBindingAdapterBuilder.items.add(ItemAdapterBuilder<LocalMedia, ImgselectorModuleItemImageSelectBinding>().apply {
            setItemDataBuild { view: ImgselectorModuleItemImageSelectBinding, pos: Int, data: LocalMedia ->
                loadImage(owner, data.uri, view.imageSelectIv, option = { it.centerCrop() })
                val selectIndex = owner.selectIndex
                // A null index leaves every item drawn as unselected.
                if (selectIndex == null || selectIndex != pos) {
                    view.imageSelectIvStatus.setImageResource(R.drawable.imgselector_module_ic_select_no)
                    view.imageSelectMask.setImageResource(R.drawable.imgselector_module_mask_image_select_iteml)
                } else {
                    view.imageSelectIvStatus.setImageResource(R.drawable.imgselector_module_ic_select)
                    // Selected items share the activity's colorDrawable as their mask instead of a
                    // resource.
                    view.imageSelectMask.setImageDrawable(owner.colorDrawable)
                }
            }
            setItemClick { _: ImgselectorModuleItemImageSelectBinding, pos: Int, data: LocalMedia ->
                owner.selectData = data
                // Redraws the previously selected row first so it loses its selected look.
                // Example: with row 2 selected, clicking row 5 redraws rows 2 and 5 and selects 5,
                // while clicking row 2 again redraws it twice and clears both fields.
                owner.selectIndex?.apply {
                    owner.layout.imageSelectRcl.adapter?.notifyItemChanged(this, false)
                }
                // clicking the already selected item clears the selection
                owner.selectIndex = if (owner.selectIndex == null || owner.selectIndex != pos) pos else {
                    owner.selectData = null
                    null
                }
                // Redraws the clicked row so it reflects the new selectIndex.
                owner.layout.imageSelectRcl.adapter?.notifyItemChanged(pos, false)

                // Called only after selectData and selectIndex are both settled, so these updates
                // see the final state.
                owner.updateUse()
                owner.updateOriginText()
            }
            bindingClass = ImgselectorModuleItemImageSelectBinding::class.java
        })
    }
}
