/*
 * Lists cutout size choices, each drawn as a rectangle with the item's proportions and a title,
 * with one choice marked as selected.
 */
package com.jalvetec.design.matting.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.matting.R
import com.jalvetec.design.matting.ui.aicrop.MattingSizeBean
import com.jalvetec.laihuacommon.ext.dp2px

/**
 * @Description: 抠图尺寸适配器
 */

class MattingSizeAdapter(sizeBeans: ArrayList<MattingSizeBean>) :
    BaseQuickAdapter<MattingSizeBean, BaseViewHolder>(
        R.layout.d_item_matting_size, sizeBeans
    ) {
    /**
     * Starts at 0, so the first size is marked as selected until setSelectItem is called.
     */
    private var selectedPosition = 0

    override fun convert(
        holder: BaseViewHolder,
        item: MattingSizeBean
    ) {
        val select_rect = holder.getView<View>(R.id.v_size)
        val tv_size = holder.getView<TextView>(R.id.tv_size)
        tv_size.text = item.title
        val layoutParams = select_rect.layoutParams
        // Item sizes are in dp and are converted to pixels, so itemWidth 30 and itemHeight 40 give
        // a rectangle 30dp wide and 40dp tall on any density.
        layoutParams.height = item.itemHeight.dp2px()
        layoutParams.width = item.itemWidth.dp2px()
        select_rect.isSelected = selectedPosition == holder.layoutPosition
    }

    fun setSelectItem(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }
}
