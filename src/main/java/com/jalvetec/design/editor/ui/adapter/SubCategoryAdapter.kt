/*
 * Highlights one sub-category row by marking its view activated when its id equals the stored id.
 * setSelectItem stores the new id, then redraws the newly chosen row and the previously chosen
 * one, so only those two rows rebind.
 */
package com.jalvetec.design.editor.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.editor.R
import com.jalvetec.laihuapublic.entity.CategoryBean

class SubCategoryAdapter (subList: List<CategoryBean>?) : BaseQuickAdapter<CategoryBean, BaseViewHolder>(R.layout.d_item_sub_category, subList?.toMutableList()) {
    private var selectedPosition = -1
    private var lastSelected = -1
    private var currentID: String? = null

    override fun convert(holder: BaseViewHolder, item: CategoryBean) {
        holder.setText(R.id.tv_sub_category, item.name)
        // Matching is by id, not by position; a null id leaves every row unhighlighted.
        holder.itemView.run { isActivated = currentID == item.id && currentID != null }
    }

    fun setSelectItem(position: Int, categoryId: String?) {
        // Nothing is redrawn when both position and id repeat.
        if (selectedPosition == position && currentID == categoryId) {
            return
        }
        currentID = categoryId
        selectedPosition = position
        notifyItemChanged(selectedPosition)
        if (-1 != lastSelected) {
            notifyItemChanged(lastSelected)
        }
        lastSelected = selectedPosition
    }
}
