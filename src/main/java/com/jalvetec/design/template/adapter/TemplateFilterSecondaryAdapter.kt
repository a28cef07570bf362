/*
 * Binds secondary categories to check boxes with the same selection rule as the main filter
 * adapter. The first item acts as "all": checking it clears every other item, and checking any
 * other item unchecks it. There is no folding here, so selection state lives only on the items in
 * data.
 */
package com.jalvetec.design.template.adapter

import android.widget.CheckBox

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.template.R
import com.jalvetec.laihuapublic.entity.CategoryBean

class TemplateFilterSecondaryAdapter : BaseQuickAdapter<CategoryBean, BaseViewHolder>(
    R.layout.d_item_template_filter_secondary, null){
    override fun convert(holder: BaseViewHolder, item: CategoryBean) {
        val cbCategory = holder.getView<CheckBox>(R.id.cb_category)
        cbCategory.text = item.name
        // The listener is detached first, so restoring a recycled row's checked state does not
        // trigger the previous row's listener.
        cbCategory.setOnCheckedChangeListener(null)
        cbCategory.isChecked = item.isSelected ?: false
        cbCategory.paint.isFakeBoldText = cbCategory.isChecked
        cbCategory.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                if (item.isAllCategory() == true) {
                    resetSelected()
                } else {
                    item.isSelected = true
                    // This relies on data[0] being the "all" item.
                    data[0].isSelected = false
                    notifyDataSetChanged()
                }
            } else {
                item.isSelected = false
                notifyDataSetChanged()
            }
        }

    }

    private fun resetSelected() {
        if (data.isEmpty()) return
        for (i in data.indices)
            data[i].isSelected = false
        data[0].isSelected = true
        notifyDataSetChanged()

    }
}
