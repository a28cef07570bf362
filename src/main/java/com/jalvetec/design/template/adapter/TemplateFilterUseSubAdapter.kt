/*
 * Binds one category per check box and turns each tap into an expand request, a fold request or a
 * selection report, chosen by the item's id. The two setters store the callbacks; a tap that
 * arrives before one is set does nothing.
 */
package com.jalvetec.design.template.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.template.R
import com.jalvetec.laihuapublic.entity.CategoryBean
import com.jalvetec.laihuapublic.ext.getClr

class TemplateFilterUseSubAdapter : BaseQuickAdapter<CategoryBean, BaseViewHolder>(R.layout.d_item_template_filter){
    private var mOnCheckedListener: ((CheckBox, Boolean, CategoryBean, Int) -> Unit)? = null
    private var mOnExpandOrFoldClickListener: ((Boolean) -> Unit)? = null
    override fun convert(holder: BaseViewHolder, item: CategoryBean) {
        holder.getView<CheckBox>(R.id.cb_item).apply {
            // The listener is detached first, so setting isChecked from the recycled item does not
            // fire the previous item's listener.
            setOnCheckedChangeListener(null)
            isChecked = item.isSelected == true
            val baseSelectId = "EXPAND_ALL_ID"
            // Expand and fold entries are drawn in the theme red, like checked items; only
            // unchecked categories use dark text.
            if (!isChecked && item.id != baseSelectId && item.id != "FOLD_ID") {
                setTextColor(getClr(com.jalvetec.laihuapublic.R.color.txt_black_dark))
            } else {
                setTextColor(getClr(com.jalvetec.laihuapublic.R.color.theme_red))
            }
            text = item.name
            paint.isFakeBoldText = isChecked
            setOnCheckedChangeListener { _, _ ->
                when (item.id) {
                    "EXPAND_ALL_ID" -> {
                        mOnExpandOrFoldClickListener?.invoke(true)
                    }
                    "FOLD_ID" -> {
                        mOnExpandOrFoldClickListener?.invoke(false)
                    }
                    else -> {
                        // Always reports true, whatever the box's new state, so
                        // TemplateFilterUseAdapter stores the item as selected and rebinds, and
                        // tapping a selected category keeps it checked.
                        mOnCheckedListener?.invoke(this, true, item, holder.bindingAdapterPosition)
                    }
                }
            }
        }
    }

    fun setOnCheckedListener(listener: (CheckBox, Boolean, CategoryBean, Int) -> Unit) {
        mOnCheckedListener = listener
    }

    fun setOnExpandOrFoldClickListener(listener: (Boolean) -> Unit) {
        mOnExpandOrFoldClickListener = listener
    }

    fun getSelectItem() {

    }
}
