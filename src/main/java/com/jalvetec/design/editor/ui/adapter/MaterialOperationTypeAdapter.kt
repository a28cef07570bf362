/*
 * Lists material operation types, each row showing the bean's text and drawable resource.
 * getItemViewType returns the position itself, so each row has its own view type and holders are
 * not reused across positions.
 */
package com.jalvetec.design.editor.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.editor.R
import com.jalvetec.design.editor.ui.view.MaterialTypeRecyclerView

class MaterialOperationTypeAdapter(canvasMaterialTypeTypes: ArrayList<MaterialTypeRecyclerView.MaterialTypeBean>) :
    BaseQuickAdapter<MaterialTypeRecyclerView.MaterialTypeBean, BaseViewHolder>(
        R.layout.d_item_material_operation_type,
        canvasMaterialTypeTypes
    ) {
    /**
     * 当前选中的下标
     */
    private var selectedPosition = -1

    /**
     * Stores the index and rebinds every row. convert does not read selectedPosition.
     */
    fun setSelectItem(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun convert(
        holder: BaseViewHolder,
        item: MaterialTypeRecyclerView.MaterialTypeBean
    ) {
        val iv1 = holder.getView<ImageView>(R.id.operation_image)
        val tv = holder.getView<TextView>(R.id.operation_text)
        tv.text = item.MaterialTypeText
        // MaterialTypeImage is used as a drawable resource id, so it must name an existing
        // drawable or getDrawable throws.
        iv1.setImageDrawable(
            context.resources.getDrawable(
                item.MaterialTypeImage,
                null
            )
        )
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }
}
