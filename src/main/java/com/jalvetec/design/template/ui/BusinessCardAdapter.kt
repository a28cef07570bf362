/*
 * Binds design templates into the d_item_template_list cell, sizing each image to viewWidth with a
 * height from the template's stored aspect ratio. It then loads the thumbnail and shows iv_limit
 * only for VIP templates.
 */
package com.jalvetec.design.template.ui

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.laihuacommon.http.UrlHelper
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.entity.DesignTemplate
import com.jalvetec.laihuapublic.ext.loadImg

class BusinessCardAdapter(templates: ArrayList<DesignTemplate>) :
    BaseQuickAdapter<DesignTemplate, BaseViewHolder>(R.layout.d_item_template_list, templates) {

    var viewWidth = 0
    private var viewHeight = 0

    override fun convert(holder: BaseViewHolder, item: DesignTemplate) {
        // Relative thumbnail paths get the resource base URL prepended, while anything starting
        // with http is used as is.
        val imgUrl = item?.thumbnailUrl.orEmpty().let { if (!it.startsWith("http")) UrlHelper.getResourceUrl() + it else it }
        // Height keeps the width-to-height ratio: viewWidth 486 with dWidth 1080 and dHeight 1920
        // gives 486 / 0.5625 = 864. A template without a description gets a square cell.
        val viewMHeight: Int = if (item?.description.isNullOrEmpty()) {
            viewWidth
        } else {
            val width = if ((item?.dWidth ?: 0) > 0) item?.dWidth!! else viewWidth
            val height = if ((item?.dHeight ?: 0) > 0) item?.dHeight!! else viewWidth
            (viewWidth / (width * 1.0 / height)).toInt()
        }
        viewHeight = viewMHeight

        val ivTemplate = holder.getView<ImageView>(R.id.iv_template)
        if (viewWidth > 0) ivTemplate.layoutParams.width = viewWidth
        if (viewHeight > 0) ivTemplate.layoutParams.height = viewHeight
        ivTemplate.loadImg(imgUrl)
        holder.setGone(R.id.iv_limit, !(item?.isVip() ?: false))
    }
}
