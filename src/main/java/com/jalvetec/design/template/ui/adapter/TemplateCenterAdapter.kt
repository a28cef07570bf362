/*
 * Binds each DesignTemplate into a template list cell. It resolves the thumbnail URL and sizes the
 * cover ImageView from the caller-set viewWidth plus an aspect ratio parsed from the item's
 * description JSON. It then loads the image and sets the pay badge and the multi-canvas marker.
 * viewWidth has to be assigned before items are bound, because every height is derived from it;
 * viewHeight is a scratch value rewritten on each bind.
 */
package com.jalvetec.design.template.ui.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.jalvetec.laihuacommon.ext.hide
import com.jalvetec.laihuacommon.ext.show
import com.jalvetec.laihuacommon.http.UrlHelper
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.entity.DesignTemplate
import com.jalvetec.laihuapublic.entity.ScenesDescription
import com.jalvetec.laihuapublic.ext.loadImg

class TemplateCenterAdapter : BaseQuickAdapter<DesignTemplate, BaseViewHolder>(R.layout.d_item_template_list) {
    /**
     * Target cell width in pixels; while it is 0 the computed height is also 0, so neither layout
     * dimension is overridden.
     */
    var viewWidth = 0
    private var viewHeight = 0
    private val gson = Gson()

    override fun convert(holder: BaseViewHolder, item: DesignTemplate) {
        val thumbnailUrl = item?.thumbnailUrl ?: ""
        // Absolute URLs are used as they are; anything else, including an empty thumbnailUrl, is
        // appended to the resource base URL.
        val catImgUrl = if (thumbnailUrl.startsWith("http")) {
            thumbnailUrl
        } else {
            UrlHelper.getResourceUrl() + thumbnailUrl
        }
        val view = holder.getView<ImageView>(R.id.iv_template)
        if (TextUtils.isEmpty(item?.description)) {
            viewHeight = viewWidth
        } else {
            try {
                val sceneDescription = gson.fromJson(item?.description, ScenesDescription::class.java)
                if (sceneDescription == null) {
                    viewHeight = viewWidth
                } else {
                    // A missing or non-positive scene side falls back to viewWidth; e.g. width
                    // 1080, height 1920 and viewWidth 300 give a ratio of 0.5625 and a height of
                    // 533.
                    val sceneWidth = if (sceneDescription.width ?: 0 > 0) sceneDescription.width!! else viewWidth
                    val sceneHeight = if (sceneDescription.height ?: 0 > 0) sceneDescription.height!! else viewWidth
                    viewHeight = (viewWidth / (sceneWidth * 1.0 / sceneHeight)).toInt()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                viewHeight = viewWidth
            }

        }
        if (viewWidth > 0) {
            view.layoutParams.width = viewWidth
        }
        if (viewHeight > 0) {
            view.layoutParams.height = viewHeight
        }
        view.loadImg(catImgUrl)
        showPayType(holder.getView(R.id.iv_limit), item)
        holder.setGone(R.id.iv_multi_canvas_template, item?.isMultiCanvas() != true)
    }

    private fun showPayType(img: ImageView, item: DesignTemplate) {
        if (item == null) {
            img.hide()
            return
        }

        // A template that is both VIP and limited free shows only the VIP badge; with neither flag
        // the badge is hidden.
        if (item.isVip()) {
            img.show()
            img.setImageResource(R.mipmap.d_ic_template_vip)
        } else if (item.isLimitedFree()) {
            img.show()
            img.setImageResource(R.mipmap.d_ic_template_lim_free)
        } else {
            img.hide()
        }

    }
}
