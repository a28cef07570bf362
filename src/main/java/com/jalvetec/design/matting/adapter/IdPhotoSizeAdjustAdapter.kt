/*
 * Lists ID photo sizes for adjustment, each with a title, its size text and an icon; the first row
 * gets an edit icon and the others get a sample photo icon.
 */
package com.jalvetec.design.matting.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.matting.R
import com.jalvetec.design.matting.bean.IdPhotoSizeInfo

/**
 * 编辑证件照尺寸
 */
class IdPhotoSizeAdjustAdapter : BaseQuickAdapter<IdPhotoSizeInfo, BaseViewHolder>(R.layout.d_item_id_photo_size_adjust){
    override fun convert(holder: BaseViewHolder, item: IdPhotoSizeInfo) {
        val imageView = holder.getView<ImageView>(R.id.iv_avatar)
        holder.setText(R.id.tv_title, item.title)
            .setText(R.id.tv_size, item.size.replace("mm",""))
        if (holder.adapterPosition == 0){
            imageView.setImageResource(R.mipmap.d_ic_edit_id_photo_size)
        }else{
            imageView.setImageResource(R.mipmap.d_ic_id_photo_sample_small)
        }

    }
}
