/*
 * Lists ID photo sizes, showing each title with a description that combines the size text and the
 * pixel dimensions.
 */
package com.jalvetec.design.matting.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.matting.R
import com.jalvetec.design.matting.bean.IdPhotoSizeInfo

/**
 * 证件照场景列表
 */
class IdPhotoSceneListAdapter : BaseQuickAdapter<IdPhotoSizeInfo, BaseViewHolder>(R.layout.d_item_id_photo_scene_sub){
    override fun convert(holder: BaseViewHolder, item: IdPhotoSizeInfo) {
        holder.setText(R.id.tv_title, item.title)
            .setText(R.id.tv_desc, createDescTxt(item))

    }

    /**
     * For size S, width 295 and height 413, the text reads 尺寸:S 像素:295x413px.
     */
    private fun createDescTxt(item: IdPhotoSizeInfo):String{
        return "尺寸:${item.size} 像素:${item.width}x${item.height}px"
    }
}
