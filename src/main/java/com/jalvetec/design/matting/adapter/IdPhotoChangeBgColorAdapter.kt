/*
 * Offers background color swatches for an ID photo, with a drawable picture in the first cell and
 * plain colors after it.
 */
package com.jalvetec.design.matting.adapter

import android.graphics.Color
import android.view.View
import androidx.core.graphics.toColorInt
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.matting.R
import com.jalvetec.laihuapublic.ext.setRoundRect

/**
 * 我的证件照-改变底色
 */
class IdPhotoChangeBgColorAdapter : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.d_item_change_bg_color){
    /**
     * Index 0 is a drawable resource id, not a color. convert relies on this by treating the row
     * at adapter position 0 as a resource and every other row as an ARGB color.
     */
    var colorList: List<Int> = arrayListOf(
        R.mipmap.d_ic_change_bg_color,
        "#C0331F".toColorInt(),
        "#56bced".toColorInt(),
        Color.WHITE,
        "#8e2c21".toColorInt(),
        "#6486c6".toColorInt(),
        "#f7d1aa".toColorInt()
    )

    override fun convert(holder: BaseViewHolder, item: Int) {
        val view = holder.getView<View>(R.id.view)
        if (holder.adapterPosition == 0) {
            //第一个
            view.setBackgroundResource(item)
        } else {
            if (item == Color.WHITE) {
                // White gets a shape with a gray stroke so that the white swatch is outlined.
                view.setBackgroundResource(R.drawable.d_shape_rect_round_white_solid_gray_stroke_5dp)
            } else {
                view.setBackgroundColor(item)
            }
        }
        view.setRoundRect(5f)
    }

    fun setInitData() {
        setList(colorList)
        notifyDataSetChanged()
    }

}
