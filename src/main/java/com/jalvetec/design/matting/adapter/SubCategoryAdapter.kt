/*
 * Lists second-level categories and marks as activated the row whose id matches the current id.
 */
package com.jalvetec.design.matting.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.matting.R
import com.jalvetec.laihuapublic.entity.CategoryBean

/**
 * 二级分类
 */
class SubCategoryAdapter(subList: List<CategoryBean>?): BaseQuickAdapter<CategoryBean, BaseViewHolder>(R.layout.d_item_sub_category,subList?.toMutableList()) {

    private var currentID:String? = null
    private var selectedPosition = -1
    private var lastSelected = -1

    override fun convert(holder: BaseViewHolder, item: CategoryBean) {
        holder.setText(R.id.tv_sub_category, item.name)
        // A null current id activates no row, not even an item whose own id is null.
        holder.itemView.isActivated = (currentID == item.id && currentID != null)
    }

    /**
     * Rebinds only the new position and the previously selected one, and does nothing when both
     * the position and the id are unchanged; selecting 2 after 0 rebinds rows 2 and 0.
     */
    fun setSelectItem(position: Int,categoryId:String?){
        if (selectedPosition != position || currentID != categoryId) {
            currentID = categoryId
            selectedPosition = position
            notifyItemChanged(position)
            if (-1 != lastSelected) {
                notifyItemChanged(lastSelected)
            }
            lastSelected = selectedPosition
        }
    }

}
