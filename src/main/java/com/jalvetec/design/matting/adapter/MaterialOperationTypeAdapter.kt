/*
 * Lists material operation types as an icon above a label, both taken from each item.
 */
package com.jalvetec.design.matting.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.matting.R
import com.jalvetec.design.matting.view.MaterialTypeRecyclerView

/**
 * @Description: 素材操作类型适配器
 */

class MaterialOperationTypeAdapter(canvasMaterialTypeTypes: ArrayList<MaterialTypeRecyclerView.MaterialTypeBean>) :
    BaseQuickAdapter<MaterialTypeRecyclerView.MaterialTypeBean, BaseViewHolder>(
        R.layout.d_item_material_operation_type, canvasMaterialTypeTypes
    ) {
    private var selectedPosition = -1

    fun setSelectItem(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun convert(
        holder: BaseViewHolder,
        item: MaterialTypeRecyclerView.MaterialTypeBean
    ) {
        val iv_image = holder.getView<ImageView>(R.id.operation_image)
        val tv_text = holder.getView<TextView>(R.id.operation_text)
        tv_text.text = item.materialTypeText
        // Loads the drawable without a theme, so theme attributes inside it are not resolved.
        iv_image.setImageDrawable(
            context.resources.getDrawable(
                item.materialTypeImage,
                null
            )
        )
    }

    /**
     * Each position returns its own view type, so no holder is shared between positions and every
     * row inflates its own layout.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
