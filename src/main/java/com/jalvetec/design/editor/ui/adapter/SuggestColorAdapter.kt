package com.jalvetec.design.editor.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.editor.R
import com.jalvetec.design.editor.common.temp.MaterialColorBean
import com.jalvetec.design.editor.ui.uibean.UiColor

/**
 * The suggested colours of a material colour list as square swatches of [size] px; [setSelectItem]
 * marks one position (or none with -1).
 */
class SuggestColorAdapter(data: MutableList<MaterialColorBean>, private val size: Int) :
    BaseQuickAdapter<MaterialColorBean, BaseViewHolder>(R.layout.d_item_color_selector, data) {

    var selectItem = -1
        set(position) {
            field = position
            notifyDataSetChanged()
        }

    override fun convert(holder: BaseViewHolder, item: MaterialColorBean) {
        holder.itemView.layoutParams?.apply { width = size; height = size }
        var color: UiColor? = null
        item.parseColor { pure, image, gradient ->
            color = UiColor(pure?.getColorInt(), gradient?.getGradientColor(), image?.thumbnailUrl?.ifEmpty { image.imageUrl })
        }
        RecentColorAdapter.bindColorSwatch(holder, color, holder.bindingAdapterPosition == selectItem)
        // the cells put ahead of the colours have none of their own: their words say what they do
        holder.setText(R.id.tv_text, when (item.id) { "color_selector" -> "自定义"; "color_picker" -> "取色"; "color_translucent" -> "透明"; else -> "" })
    }
}
