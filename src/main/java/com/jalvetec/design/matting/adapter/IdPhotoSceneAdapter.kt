/*
 * Binds each ID photo scene's title and description into a list row; the row has no other state or
 * behavior.
 */
package com.jalvetec.design.matting.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.matting.R
import com.jalvetec.design.matting.bean.IdPhotoBriefSizeInfo

/**
 * 证件照场景
 */
class IdPhotoSceneAdapter : BaseQuickAdapter<IdPhotoBriefSizeInfo, BaseViewHolder>(R.layout.d_item_id_photo_scene){
    override fun convert(holder: BaseViewHolder, item: IdPhotoBriefSizeInfo) {
        holder.setText(R.id.tv_title, item.title)
            .setText(R.id.tv_desc, item.desc)

    }
}
