/*
 * Shows role category names as tabs. The selected tab gets bold dark text on a checked background,
 * and the others get regular grey text on an unchecked one.
 */
package com.jalvetec.design.editor.ui.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.editor.common.bean.RoleCategory
import com.jalvetec.design.meta.R

class MetaRoleCategoryAdapter :
    BaseQuickAdapter<RoleCategory, BaseViewHolder>(R.layout.d_item_meta_role_category) {

    /**
     * The setter redraws every row so the previously selected tab loses its style.
     */
    var selectPosition = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun convert(holder: BaseViewHolder, item: RoleCategory) {
        holder.setText(R.id.tv_role_category_name, item.name)
        // Both branches set boldness, color and background, so a recycled view never keeps the
        // previous tab's look.
        if (holder.layoutPosition == selectPosition) {
            holder.getView<TextView>(R.id.tv_role_category_name).paint.isFakeBoldText = true
            holder.setTextColor(R.id.tv_role_category_name, Color.parseColor("#212121"))
            holder.setBackgroundResource(
                R.id.tv_role_category_name,
                com.jalvetec.laihuapublic.R.drawable.d_bg_meta_template_item_category
            )
        } else {
            holder.getView<TextView>(R.id.tv_role_category_name).paint.isFakeBoldText = false
            holder.setTextColor(R.id.tv_role_category_name, Color.parseColor("#6E6E6E"))
            holder.setBackgroundResource(
                R.id.tv_role_category_name,
                com.jalvetec.laihuapublic.R.drawable.d_bg_meta_template_item_category_uncheck
            );
        }
    }
}
