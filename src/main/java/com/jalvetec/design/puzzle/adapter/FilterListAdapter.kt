/*
 * Binds filter entries into a list row with a thumbnail and a title, and highlights one selected
 * row. The id item_filter_default shows a bundled image. Other items load their thumbnail through
 * Glide, with relative paths expanded to full URLs. The selection is a single index, which
 * setSelectItem changes before redrawing every row.
 */
package com.jalvetec.design.puzzle.adapter

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.puzzle.R
import com.jalvetec.design.puzzle.bean.MaterialComponentBean
import com.jalvetec.laihuacommon.http.UrlHelper
import com.jalvetec.laihuapublic.R as PublicR

class FilterListAdapter(filterList: ArrayList<MaterialComponentBean>) : BaseQuickAdapter<MaterialComponentBean, BaseViewHolder>(R.layout.d_item_filter_list, filterList) {

    /**
     * Starts at 0, so the first row is highlighted before any selection is made.
     */
    private var selectedPosition: Int = 0

    override fun convert(holder: BaseViewHolder, item: MaterialComponentBean) {
        val ivImage = holder.getView<ImageView>(R.id.iv_filter)
        holder.getView<TextView>(R.id.tv_filter).text = item.title
        // The default filter has no remote thumbnail, so its image comes from the app's own
        // resources.
        if (item.id == "item_filter_default") {
            Glide.with(holder.itemView)
                    .load(PublicR.mipmap.d_ic_filter_default)
                    .centerCrop()
                    .into(ivImage)
        } else {
            setThumbnailImage(holder, item.thumbnailUrl)
        }
        //设置选中项的样式
        holder.getView<LinearLayout>(R.id.layout_item).background = if (selectedPosition ==
                holder.layoutPosition) {
            context.getDrawable(PublicR.drawable.d_shape_item_selected_bg_10)
        } else {
            null
        }
    }

    /**
     * Rebinds every row, so the old highlight clears and the new one appears.
     */
    fun setSelectItem(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    private fun setThumbnailImage(holder: BaseViewHolder, thumbnailUrl: String?) {
        // URLs that already start with http are used as they are. Anything else is treated as a
        // path on the resource server; for example, img/a.png becomes the resource base URL
        // followed by img/a.png.
        val url = if (thumbnailUrl != null && thumbnailUrl.startsWith("http")) {
            thumbnailUrl
        } else {
            UrlHelper.getResourceUrl() + thumbnailUrl
        }
        Glide.with(holder.itemView)
                .load(url)
                .centerCrop()
                .into(holder.getView<ImageView>(R.id.iv_filter))
    }
}
