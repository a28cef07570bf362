/*
 * Renders a tab strip of AudioAiTypeBean entries that stays in step with the fragment's view
 * pager. When invoked with an ItemManager, it adds one item builder. That builder's bind step
 * styles a row as selected when its position equals the pager's current page, and its click step
 * moves the pager to that row's page, so list positions must match pager page indices.
 */
package com.jalvetec.design.editor.ui.frag

import com.jalvetec.design.editor.databinding.DItemAiDubTypeBinding
import com.jalvetec.design.meta.model.AudioAiTypeBean
import com.jalvetec.framework.utils.ext.setBold
import com.jalvetec.framework.utils.ext.setTextColorResource
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.itemadapter.dsl.ItemAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemManager
import com.jalvetec.kt.module.base.R

class MetaAiDubbingFragmentTypeTabBuilder(private val fragment: MetaAiDubbingFragment) :
    (ItemManager<AudioAiTypeBean>) -> Unit {
    override fun invoke(itemManager: ItemManager<AudioAiTypeBean>) {
        itemManager.items.add(ItemAdapterBuilder<AudioAiTypeBean, DItemAiDubTypeBinding>().apply {
            setItemDataBuild { binding, pos, item ->
                binding.tvTypeName.text = item.name
                // The tab matching the current page is highlighted
                if (pos == fragment.binding.viewPager.currentItem) {
                    binding.tvTypeName.isSelected = true
                    binding.tvTypeName.setBold(true)
                    binding.tvTypeName.setTextColorResource(R.color.C_212121)
                    binding.tvTypeStatusSelect.setVisible(0)
                } else {
                    // Every property set in the selected branch is reset here, so a row bound
                    // earlier as selected loses that styling when bound again.
                    binding.tvTypeName.isSelected = false
                    binding.tvTypeName.setBold(false)
                    binding.tvTypeName.setTextColorResource(R.color.C_6E6E6E)
                    binding.tvTypeStatusSelect.setVisible(4)
                }

            }
            // Tapping the tab that is already current leaves the pager untouched.
            setItemClick { binding, pos, item ->
                if (fragment.binding.viewPager.currentItem != pos) {
                    fragment.binding.viewPager.currentItem = pos
                }
            }
            // Names the binding class this builder uses for each row's views.
            bindingClass = DItemAiDubTypeBinding::class.java
        })
    }

}
