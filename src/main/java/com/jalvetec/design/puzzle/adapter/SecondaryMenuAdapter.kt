/*
 * Displays a fixed secondary menu of icon and title pairs: change image, transparency, filter,
 * flip horizontal and flip vertical. The entries are built once when the adapter is created, and
 * each row simply copies one entry's text and icon into its views.
 */
package com.jalvetec.design.puzzle.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.puzzle.R
import com.jalvetec.laihuapublic.R as PublicR
import com.jalvetec.laihuapublic.ext.getStr

class SecondaryMenuAdapter : BaseQuickAdapter<MenuItem, BaseViewHolder>(R.layout.d_item_secondary_menu) {

    /**
     * Fills the list at construction with five entries. Their order here is their display order,
     * positions 0 to 4, so moving an entry changes which position each item occupies.
     */
    init {
        setList(
            mutableListOf(
                MenuItem(
                    PublicR.mipmap.d_ic_material_type_change,
                    getStr(PublicR.string.menu_change_image)
                ),
                MenuItem(
                    PublicR.mipmap.d_ic_canvas_operation_transparency,
                    getStr(PublicR.string.canvas_operation_transparency)
                ),
                MenuItem(
                    PublicR.mipmap.d_ic_canvas_operator_filter,
                    getStr(PublicR.string.canvas_operation_filter)
                ),
                MenuItem(
                    PublicR.mipmap.d_ic_menu_flip_horizontal,
                    getStr(PublicR.string.menu_flip_horizontal)
                ),
                MenuItem(
                    PublicR.mipmap.d_ic_menu_flip_vertical,
                    getStr(PublicR.string.menu_flip_vertical)
                )
            )
        )
    }

    /**
     * Each row copies the title text and the icon resource id from its MenuItem, with no other
     * per-row state.
     */
    override fun convert(holder: BaseViewHolder, item: MenuItem) {
        holder.setText(R.id.tv_title, item.title)
        holder.setImageResource(R.id.iv_menu, item.icon)
    }

}
