/*
 * Fills a switch-style settings row, showing the item's toggle flag through the switch's selected
 * state.
 */
package com.jalvetec.kt.module.develop

import com.jalvetec.kt.module.develop.bean.SettingItem
import com.jalvetec.kt.module.develop.databinding.ItemDevSetSwLayoutBinding

internal object DevSettingActivitySwitchRowBinder : (SettingItem, Int, ItemDevSetSwLayoutBinding) -> Unit {
    override fun invoke(item: SettingItem, position: Int, binding: ItemDevSetSwLayoutBinding) {
        // The row's click listener reads this tag back.
        binding.root.tag = item
        binding.tvTitle.text = item.title
        binding.tvDesc.text = item.desc
        binding.swButton.isSelected = item.toggle
    }
}
