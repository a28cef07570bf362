/*
 * Binds one gesture row from a GestureMaterial: title and selection come first, then either the
 * fixed "none" entry or a Glide thumbnail, with a spinner shown while animView.animGesture is
 * still loading that gesture.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.anim

import com.bumptech.glide.Glide
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.itemadapter.RecyclerViewBindingBuilder
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.databinding.ItemEditAnimLayoutBinding
import com.jalvetec.kt.module.entity.http.common.GestureMaterial
import com.jalvetec.kt.module.entity.http.common.isEmpty
import com.jalvetec.laihuabase.utils.realUrl

/**
 * 手势
 */
internal class AnimViewGestureItemBinder(
    private val builder: RecyclerViewBindingBuilder<GestureMaterial, ItemEditAnimLayoutBinding>,
    private val animView: AnimView
) : (ItemEditAnimLayoutBinding, Int, GestureMaterial) -> Unit {

    override fun invoke(binding: ItemEditAnimLayoutBinding, position: Int, item: GestureMaterial) {
        binding.tvName.text = item.title
        binding.itemView.isSelected = item.isSelected

        // 第一个空白项显示为"无"
        if (item.isEmpty() && position == 0) {
            binding.ivIcon.setImageResource(R.drawable.icon_editor_handle)
            binding.tvName.text = "无"
            binding.pgIcon.setVisible(false)
            return
        }
        // Glide is bound to the builder's context; realUrl is applied only when a thumbnail URL
        // exists, otherwise null is passed to load.
        Glide.with(builder.context)
            .load(item.thumbnailUrl_1?.let { it.realUrl() })
            .into(binding.ivIcon)
        // Loading state is read again on every bind, so the row has to be rebound for the spinner
        // to change.
        binding.pgIcon.setVisible(animView.animGesture.isLoading(item))
    }
}
