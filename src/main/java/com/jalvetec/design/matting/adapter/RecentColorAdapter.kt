package com.jalvetec.design.matting.adapter

import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.matting.R
import com.jalvetec.design.matting.bean.UiColor
import com.jalvetec.laihuapublic.ext.loadImg

/**
 * The recently used colours as square swatches of [size] px; a null item is the "default colour"
 * slot. [setSelectItem] marks one position (or none with -1).
 */
class RecentColorAdapter(data: MutableList<UiColor?>, private val size: Int) :
    BaseQuickAdapter<UiColor?, BaseViewHolder>(R.layout.d_item_color_selector, data) {

    private var selectItem = -1

    fun setSelectItem(position: Int) {
        selectItem = position
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: UiColor?) {
        holder.itemView.layoutParams?.apply { width = size; height = size }
        bindColorSwatch(holder, item, holder.bindingAdapterPosition == selectItem)
    }

    companion object {
        /** Shows a colour (pure, gradient or image) in a d_item_color_selector item. */
        internal fun bindColorSwatch(holder: BaseViewHolder, item: UiColor?, selected: Boolean) {
            val swatch = holder.getView<ImageView>(R.id.color_type)
            swatch.setImageDrawable(null)
            swatch.background = GradientDrawable().apply {
                when {
                    item?.pureColor != null -> setColor(item.pureColor)
                    item?.gradientColor != null -> colors = item.gradientColor.colorList
                    else -> setColor(0)
                }
                // an edge shows a light colour on the white panel
                if (selected) setStroke(4, 0xFFFF5A5F.toInt()) else setStroke(2, 0xFFDDDDDD.toInt())
            }
            item?.imageUrl?.takeIf { it.isNotEmpty() }?.let { swatch.loadImg(it) }
            holder.setText(R.id.tv_text, if (item == null) "A" else "")
        }
    }
}
