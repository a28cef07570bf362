/*
 * Lists filters as a thumbnail with a title, and gives the selected one a rounded background. The
 * entry with id item_filter_default uses a bundled image; every other entry loads its thumbnail
 * URL through Glide.
 */
package com.jalvetec.design.matting.adapter

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.matting.R
import com.jalvetec.design.matting.bean.MaterialComponentBean
import com.jalvetec.laihuacommon.http.UrlHelper

class FilterListAdapter(filterList: ArrayList<MaterialComponentBean>
) :
    BaseQuickAdapter<MaterialComponentBean, BaseViewHolder>(
        R.layout.d_item_filter_list, filterList
    ) {
    /**
     * Starts at 0, so the first filter is highlighted before any selection is made.
     */
    private var selectedPosition = 0

    override fun convert(holder: BaseViewHolder, item: MaterialComponentBean) {
        val iv_filter = holder.getView<ImageView>(R.id.iv_filter)
        val tv_filter = holder.getView<TextView>(R.id.tv_filter)
        tv_filter.text = item.title

        if (item.id == "item_filter_default"){
            Glide.with(holder.itemView)
                .load(R.mipmap.d_ic_filter_default)
                .centerCrop()
                .into(iv_filter)
        }else{
            setThumbnailImage(holder, item.thumbnailUrl)
        }
        val layout_item = holder.getView<LinearLayout>(R.id.layout_item)
        layout_item.background = if (selectedPosition == holder.layoutPosition)
            context.getDrawable(R.drawable.d_shape_item_selected_bg_10) else null
    }

    /**
     * Rebinds every row, so the previous row loses its background and the new one gains it.
     */
    fun setSelectItem(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    private fun setThumbnailImage(holder: BaseViewHolder, thumbnailUrl: String?) {
        //此处处理url
        val url = if (thumbnailUrl == null || !thumbnailUrl.startsWith("http")) UrlHelper.getResourceUrl() + thumbnailUrl else thumbnailUrl
        Glide.with(holder.itemView)
            .load(url)
            .centerCrop()
            .into(holder.getView<ImageView>(R.id.iv_filter))
    }

}
