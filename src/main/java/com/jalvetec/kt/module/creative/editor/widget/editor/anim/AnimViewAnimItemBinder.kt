/*
 * Fills one animation list row from an AnimItemWrapper with its name, icon, hot badge and selected
 * state; the object is a plain function, so an adapter can call it for each row it binds.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.anim

import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.creative.editor.databinding.ItemEditAnimLayoutBinding

/**
 * 动画列表项绑定
 */
internal object AnimViewAnimItemBinder : (ItemEditAnimLayoutBinding, Int, AnimItemWrapper) -> Unit {
    override fun invoke(binding: ItemEditAnimLayoutBinding, position: Int, item: AnimItemWrapper) {
        // The item is stored as the name view's tag, where any code holding that view can read it
        // back.
        binding.tvName.tag = item
        binding.tvName.text = item.name
        binding.ivIcon.setImageResource(item.icon)
        binding.ivAnimHot.setVisible(item.isHotFunc)
        binding.itemView.isSelected = item.isSelected
    }
}
