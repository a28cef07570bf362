/*
 * Lists preset canvas sizes, showing a title, "width X height" and a px or mm unit with a check
 * mark. A row is checked when its layout position equals selectedPosition or its size id equals
 * the category id passed in. The category match marks the initial choice, and setSelectItem clears
 * it so that only the tapped row stays checked.
 */
package com.jalvetec.design.editor.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.editor.R
import com.jalvetec.design.editor.ui.uibean.CostomSizeEntity

class CustomSizeSettingsAdapter(costomSizeEntitys: ArrayList<CostomSizeEntity>,categoryId: Int) :
    BaseMultiItemQuickAdapter<CostomSizeEntity, BaseViewHolder>(costomSizeEntitys) {

    /**
     * Layout position of the tapped row. -1 means no row has been tapped yet.
     */
    var selectedPosition = -1;

    /**
     * Size id used to check the initial row. It is set to -1 after the first tap.
     */
    var mCategoryId = -1;

    init {
        // Only the fixed-size type gets a layout, and convert fills in only that type.
        addItemType(CostomSizeEntity.TYPE_FIXED_SIZE, R.layout.d_layout_custom_size_fixed)
        mCategoryId = categoryId
    }


    override fun convert(holder: BaseViewHolder, item: CostomSizeEntity) {
        if (holder.itemViewType == CostomSizeEntity.TYPE_FIXED_SIZE) {
            val s = StringBuilder().append(item.costomSizeBean.width)
                .append("X").append(item.costomSizeBean.height).toString()
            holder.getView<TextView>(R.id.tv_title).text = item.costomSizeBean.title
            holder.getView<TextView>(R.id.tv_size_num).text = s
            // A unit of 0 is shown as px, and any other value as mm.
            holder.getView<TextView>(R.id.tv_size_num_unit).text = if(item.costomSizeBean.unit ==0) "px" else "mm"
            val ivSelect = holder.getView<ImageView>(R.id.iv_fixed_select)
            if (selectedPosition == holder.layoutPosition || mCategoryId == item.costomSizeBean.id){
                ivSelect.setImageDrawable(context.getDrawable(com.jalvetec.laihuapublic.R.mipmap.d_icon_edit_line_check))

            }else{
                ivSelect.setImageDrawable(context.getDrawable(com.jalvetec.laihuapublic.R.mipmap.d_icon_edit_line_uncheck))
            }
        }

    }


    /**
     * Shows the settings-style selected or unselected icon on the given image view by comparing
     * selectedPosition with the holder's layout position. convert does not call this method.
     */
    fun setSizeSelected(holder: BaseViewHolder, imageView: ImageView) {
        if (selectedPosition == holder.layoutPosition){
            imageView.setImageDrawable(context.getDrawable(com.jalvetec.laihuapublic.R.mipmap.d_ic_settings_selected))
        }else{
            imageView.setImageDrawable(context.getDrawable(com.jalvetec.laihuapublic.R.mipmap.d_ic_settings_unselect))
        }
    }

    /**
     * Clearing mCategoryId drops the initial check. The full refresh then redraws both the old row
     * and the new one.
     */
    fun setSelectItem(position:Int) {
        selectedPosition = position
        mCategoryId = -1
        notifyDataSetChanged()
    }

}
