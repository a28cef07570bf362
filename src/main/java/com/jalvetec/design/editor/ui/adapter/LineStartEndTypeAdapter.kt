/*
 * Shows line start and end type icons in a grid or list. Each icon is framed by a rounded stroke,
 * which becomes the highlighted stroke for the row at selectedPosition.
 */
package com.jalvetec.design.editor.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.editor.R
import com.jalvetec.design.editor.ui.dialog.LineSettingsDialogFragment

class LineStartEndTypeAdapter(lineStartEndTypeTypes: ArrayList<LineSettingsDialogFragment.LineStartEndTypeBean>?) :
    BaseQuickAdapter<LineSettingsDialogFragment.LineStartEndTypeBean, BaseViewHolder>(
        R.layout.d_item_line_start_end, lineStartEndTypeTypes
    ) {

    /**
     * -1 means no type is selected, so every frame starts gray.
     */
    private var selectedPosition = -1

    fun setSelectItem(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    /**
     * Every position is its own view type, so holders are never reused between rows.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun convert(holder: BaseViewHolder, item: LineSettingsDialogFragment.LineStartEndTypeBean) {
        val ivType = holder.getView<ImageView>(R.id.iv_type)
        // The icon is always the unselected one. Selection is shown only by the frame.
        ivType.setImageResource(item.LineStartEndUnSelect)
        ivType.background = if (selectedPosition == holder.layoutPosition) {
            context.getDrawable(com.jalvetec.laihuapublic.R.drawable.d_shape_rect_round_stroke_selected_4dp)
        } else {
            context.getDrawable(com.jalvetec.laihuapublic.R.drawable.d_shape_rect_round_stroke_gray_4dp)
        }

    }
}
