/*
 * Lists two fixed postures, whole body and half body, and marks one as selected. The data is
 * filled in init, so callers supply none. The selection is an index that can be set directly or
 * found by name through setSelect, and any change redraws every row.
 */
package com.jalvetec.design.editor.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.meta.R
import com.jalvetec.laihuapublic.ext.getStr
import com.jalvetec.laihuapublic.ext.invisible
import com.jalvetec.laihuapublic.ext.visible

class MetaPortraitSetAdapter :
    BaseQuickAdapter<PortraitInfo, BaseViewHolder>(R.layout.d_item_meta_portrait_set) {
    init {
        val list = mutableListOf(
            PortraitInfo(
                com.jalvetec.laihuapublic.R.mipmap.d_ic_meta_posture_whole_body,
                getStr(R.string.portrait_whole_body)
            ),
            PortraitInfo(
                com.jalvetec.laihuapublic.R.mipmap.d_ic_meta_posture_half_body,
                getStr(R.string.portrait_half_body)
            )
        )
        setList(list)
    }

    /**
     * The setter redraws all rows so only the cell at the new index shows the check mark.
     */
    var selectPosition = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun convert(holder: BaseViewHolder, item: PortraitInfo) {
        val itemView = holder.getView<ImageView>(R.id.iv_avatar)
        val ivSelected = holder.getView<View>(R.id.iv_selected)
        val tvName = holder.getView<TextView>(R.id.tv_name)

        tvName.text = item.name
        itemView.setImageResource(item.icon)
        // Invisible rather than gone, so the check mark still takes up space and the cell size
        // stays the same.
        if (holder.adapterPosition == selectPosition) {
            ivSelected.visible()
        } else {
            ivSelected.invisible()
        }
    }

    /**
     * Matches against the localized names built in init, so the caller must pass the same display
     * text. If no name matches, the selection is unchanged.
     */
    fun setSelect(selectPortrait: String) {
        data.forEachIndexed { index, portraitInfo ->
            if (portraitInfo.name.equals(selectPortrait)) {
                selectPosition = index
                // Returns from setSelect itself because forEachIndexed is inline, which stops at
                // the first match.
                return
            }
        }
    }

}
