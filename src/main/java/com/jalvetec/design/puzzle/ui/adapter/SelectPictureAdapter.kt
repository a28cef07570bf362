/*
 * Binds each PItem in a BaseQuickAdapter list to the d_item_picturn_select layout, loading its uri
 * into iv_select_pic as a bitmap decoded at 68dp square, center-cropped and given 4dp rounded
 * corners.
 */
package com.jalvetec.design.puzzle.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.puzzle.R
import com.jalvetec.design.puzzle.entity.PItem
import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.framework.utils.ext.getDp2px
import kotlin.math.roundToInt

class SelectPictureAdapter : BaseQuickAdapter<PItem, BaseViewHolder>(R.layout.d_item_picturn_select) {

    var imageWidth = 0
    //item宽度
    var itemWidth = 77.dp2px()

    init {
        9.getDp2px().roundToInt()
    }

    override fun convert(holder: BaseViewHolder, item: PItem) {

        val scaleType = CenterCrop()

        val options = RequestOptions()
        // The first apply caps the decode size at 68dp by 68dp; the second applies CenterCrop and
        // then RoundedCorners in that order, so the corners are rounded on the already cropped
        // square.
        Glide.with(context)
            .asBitmap()
            .load(item?.uri)
            .apply(options.override(68.dp2px(), 68.dp2px()).centerCrop())
            .apply(RequestOptions().transform(scaleType, RoundedCorners(4.dp2px())))
            .into(holder.getView<ImageView>(R.id.iv_select_pic))
    }

}
