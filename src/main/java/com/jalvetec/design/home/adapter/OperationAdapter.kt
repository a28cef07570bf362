/*
 * Binds home operation entries into list rows of an image with an optional title and background
 * view. The showType passed to the constructor picks one image size from styleSize, once, in init.
 * On every bind, convert checks showType again to decide which of the title and background views
 * to show. Image URLs without an "http" prefix are joined onto the resource base URL, then Glide
 * loads them center-cropped at that size.
 */
package com.jalvetec.design.home.adapter

import android.util.Size
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.home.R
import com.jalvetec.design.home.bean.HomeOperation
import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.laihuacommon.http.UrlHelper
import com.jalvetec.laihuapublic.ext.visible

class OperationAdapter(
    var showType: Int,
    operation: MutableList<HomeOperation>?
) : BaseQuickAdapter<HomeOperation, BaseViewHolder>(R.layout.d_item_operation, operation) {
    companion object {
        /**
         * Every adapter instance shares this map and reads it only in init, so a change here only
         * affects adapters built afterwards.
         */
        val styleSize = mutableMapOf(
            1 to Size(80.dp2px(), 80.dp2px()),
            2 to Size(130.dp2px(), 67.dp2px()),
            3 to Size(100.dp2px(), 72.dp2px())
        )
    }

    /**
     * Kept when showType has no entry in styleSize; changing showType later does not recompute it.
     */
    var size = Size(80.dp2px(), 80.dp2px())

    init {
        styleSize[showType]?.let {
            size = it
        }
    }

    override fun convert(holder: BaseViewHolder, item: HomeOperation) {
        holder.setText(R.id.tv_operation_name, item.title)
        // A showType outside 1 to 3 leaves both views' visibility as it was on the recycled row.
        when (showType) {
            1 -> {
                holder.setVisible(R.id.tv_operation_name, true)
                val bgView = holder.getView<View>(R.id.v_bg)
                val bgLayoutParams = bgView.layoutParams
                bgLayoutParams?.let {
                    // The background is 12dp narrower than the image, so style 1's 80dp image gets
                    // a 68dp-wide background.
                    it.width = size.width - 12.dp2px()
                    it.height = size.height
                }
                bgView.visible()
            }
            2 -> {
                holder.setGone(R.id.tv_operation_name, true)
                holder.setGone(R.id.v_bg, true)
            }
            3 -> {
                holder.setVisible(R.id.tv_operation_name, true)
                holder.setGone(R.id.v_bg, true)
            }
        }
        val imageView = holder.getView<ImageView>(R.id.iv_operation)
        val layoutParams = imageView.layoutParams
        layoutParams?.let {
            it.width = size.width
            it.height = size.height
        }

        val bannerUrl = if (item.bannerUrl.startsWith("http")) {
            item.bannerUrl
        } else UrlHelper.getResourceUrl() + item.bannerUrl

        Glide.with(context)
            .load(bannerUrl)
            .centerCrop()
            .override(size.width, size.height)
            .into(imageView)
    }
}
