/*
 * Shows filter thumbnails with titles, and gives the selected row a rounded highlight background.
 * The entry with id "item_filter_default" uses a bundled image, while every other entry loads its
 * thumbnail URL, with the resource base URL prepended unless the URL starts with "http".
 * selectedPosition starts at 0, so the first row is highlighted before any tap.
 */
package com.jalvetec.design.editor.ui.adapter

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.editor.R
import com.jalvetec.design.editor.common.bean.MaterialComponentBean
import com.jalvetec.laihuacommon.http.UrlHelper

class FilterListAdapter(filterList: ArrayList<MaterialComponentBean>) : BaseQuickAdapter<MaterialComponentBean, BaseViewHolder>(R.layout.d_item_filter_list, filterList) {
    private var selectedPosition = 0

    override fun convert(holder: BaseViewHolder, item: MaterialComponentBean) {
        val ivFilter = holder.getView<ImageView>(R.id.iv_filter)
        val tvTitle = holder.getView<TextView>(R.id.tv_filter)
        tvTitle.text = item.title
        if (item.id == "item_filter_default") {
            Glide.with(holder.itemView)
                    .load(com.jalvetec.laihuapublic.R.mipmap.d_ic_filter_default)
                    .centerCrop()
                    .into(ivFilter)
        }else {
            setThumbnailImage(holder, item.thumbnailUrl)
        }
        // Setting the background to null clears the highlight that a recycled view may still carry
        // from an earlier selected row.
        holder.getView<LinearLayout>(R.id.layout_item).background = if (selectedPosition == holder.layoutPosition) {
            context.getDrawable(com.jalvetec.laihuapublic.R.drawable.d_shape_item_selected_bg_10)
        } else {
            null
        }
    }

    /**
     * Full refresh, so the old highlight is cleared and the new one drawn.
     */
    fun setSelectItem(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    private fun setThumbnailImage(holder: BaseViewHolder, thumbnailUrl: String?) {
        // A null thumbnailUrl makes the safe call yield null, which is not true, so the else
        // branch appends the text "null" to the base URL.
        val url = if (thumbnailUrl?.startsWith("http") == true) {
            thumbnailUrl
        } else {
            UrlHelper.getResourceUrl() + thumbnailUrl
        }
        Glide.with(holder.itemView).load(url)
                .centerCrop()
                .into(holder.getView<ImageView>(R.id.iv_filter))
    }
}
