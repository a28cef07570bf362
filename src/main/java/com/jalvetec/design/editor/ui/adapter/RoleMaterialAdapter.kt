/*
 * Shows role head images in a grid and gives the selected cell a rounded-top background. For each
 * item, status picks between the head image, an animated loading GIF and a failure icon.
 * setSelectPosition stores an index that passes a range check and refreshes every row, and convert
 * reads it on each bind.
 */
package com.jalvetec.design.editor.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.editor.R
import com.jalvetec.design.editor.common.bean.RoleWithActionBean
import com.jalvetec.laihuapublic.ext.fullResourceUrl
import com.jalvetec.laihuapublic.ext.loadImgNoScale

class RoleMaterialAdapter : BaseQuickAdapter<RoleWithActionBean, BaseViewHolder>(R.layout.d_item_layout_role_material) {
    /**
     * Starts at -1, so no cell is selected until setSelectPosition accepts an index; nothing in
     * this class sets it back to -1.
     */
    private var mSelectPos = -1

    fun setSelectPosition(position: Int) {
        // Rejects indexes outside 0 to itemCount - 1 without changing the selection.
        if (position < 0 || position > itemCount - 1) {
            return
        }
        mSelectPos = position
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: RoleWithActionBean) {
        val ivIcon = holder.getView<ImageView>(R.id.iv_role)
        // A blank head image URL takes precedence over status and shows the failure icon.
        if (item.headImageUrl.isNullOrBlank()) {
            ivIcon.setImageResource(com.jalvetec.laihuapublic.R.mipmap.d_ic_load_role_fail)
        } else {
            // 0 shows the head image, 1..4 show a loading animation, anything else shows the failure icon
            when (item.status) {
                0 -> {
                    ivIcon.loadImgNoScale(item.headImageUrl.fullResourceUrl())
                }
                1, 2, 3, 4 -> {
                    // asGif makes Glide play the bundled loading GIF as an animation rather than a
                    // still frame.
                    Glide.with(ivIcon.context)
                            .asGif()
                            .load(com.jalvetec.laihuapublic.R.drawable.d_gif_model_generate_loading)
                            .into(ivIcon)
                }
                -1 -> {
                    ivIcon.setImageResource(com.jalvetec.laihuapublic.R.mipmap.d_ic_load_role_fail)
                }
                else -> {
                    ivIcon.setImageResource(com.jalvetec.laihuapublic.R.mipmap.d_ic_load_role_fail)
                }
            }
        }
        // The row at the selected binding position gets the rounded-top background; all others get
        // the empty placeholder shape.
        if (holder.bindingAdapterPosition == mSelectPos) {
            holder.setBackgroundResource(R.id.fl_container, com.jalvetec.laihuapublic.R.drawable.d_shape_rect_top_round_4dp)
        } else {
            holder.setBackgroundResource(R.id.fl_container, com.jalvetec.laihuapublic.R.drawable.d_shape_empty_place_holder)
        }
    }
}
