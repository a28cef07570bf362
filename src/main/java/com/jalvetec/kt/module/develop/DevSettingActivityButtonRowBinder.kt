/*
 * Fills a button-style settings row with an item's title and description.
 */
package com.jalvetec.kt.module.develop

import com.jalvetec.kt.module.develop.bean.SettingItem
import com.jalvetec.kt.module.develop.databinding.ItemDevSetButtonLayoutBinding

internal object DevSettingActivityButtonRowBinder : (SettingItem, Int, ItemDevSetButtonLayoutBinding) -> Unit {
    override fun invoke(item: SettingItem, position: Int, binding: ItemDevSetButtonLayoutBinding) {
        // The row's click listener casts this tag back to SettingItem, so every bind must set it.
        binding.root.tag = item
        binding.tvTitle.text = item.title
        binding.tvDesc.text = item.desc
    }
}
