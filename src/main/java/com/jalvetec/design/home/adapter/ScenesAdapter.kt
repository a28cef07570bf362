/*
 * Binds each scene's name and icon into a list row and loads the icon through Glide at a fixed
 * 62dp height.
 */
package com.jalvetec.design.home.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.home.R
import com.jalvetec.design.home.bean.HomeScenes
import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.laihuapublic.ext.fullResourceUrl

class ScenesAdapter(scenes: MutableList<HomeScenes>) : BaseQuickAdapter<HomeScenes, BaseViewHolder>(
    R.layout.d_item_scenes, scenes
) {

    private val imageHeight = 62.dp2px()

    override fun convert(holder: BaseViewHolder, item: HomeScenes) {
        holder.setText(R.id.tv_scenes_name, item.name)
        // A full "http" URL is used as given and any other path goes through fullResourceUrl. A
        // null iconUrl stays null, so no icon is requested.
        val localUrl = if (item.iconUrl?.startsWith("http") == true) {
            item.iconUrl
        } else {
            item.iconUrl?.fullResourceUrl()
        }
        val imageView = holder.getView<ImageView>(R.id.iv_scenes_logo)
        Glide.with(context)
            .load(localUrl)
            .override(0, imageHeight)
            .into(imageView)
    }
}
