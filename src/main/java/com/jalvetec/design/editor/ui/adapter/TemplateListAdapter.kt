/*
 * Binds template thumbnails at a fixed width, with each image's height following the template's
 * scene aspect ratio. The caller must set viewWidth before binding. The height is worked out for
 * each row from the JSON description. VIP and multi-canvas badges are shown from the template's
 * own flags.
 */
package com.jalvetec.design.editor.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.jalvetec.laihuacommon.http.UrlHelper
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.entity.DesignTemplate
import com.jalvetec.laihuapublic.entity.ScenesDescription
import com.jalvetec.laihuapublic.ext.loadImg

class TemplateListAdapter(templates: ArrayList<DesignTemplate>) : BaseQuickAdapter<DesignTemplate, BaseViewHolder>(R.layout.d_item_template_list, templates) {

    var viewWidth: Int = 0

    private var viewHeight: Int = 0

    private val gson = Gson()
    override fun convert(holder: BaseViewHolder, item: DesignTemplate) {
        // Links starting with http are used as given; other paths get the resource base URL
        // prefixed.
        val url = (item?.thumbnailUrl ?: "").let {
            if (it.startsWith("http")) {
                it
            } else {
                UrlHelper.getResourceUrl() + it
            }
        }
        val desc = item?.description
        // A missing description, unparsable JSON or a null parse result all fall back to a square.
        viewHeight = if (desc.isNullOrEmpty()) {
            viewWidth
        } else {
            try {
                val scene = gson.fromJson(desc, ScenesDescription::class.java)
                scene?.let {
                    // Missing or non-positive sides are replaced by viewWidth. Example: viewWidth
                    // 300 with a 1080 by 1920 scene gives 300 / 0.5625 = 533.
                    var sceneWidth = it.width
                    var sceneHeight = it.height
                    if ((sceneWidth ?: 0) <= 0) {
                        sceneWidth = viewWidth
                    }
                    if ((sceneHeight ?: 0) <= 0) {
                        sceneHeight = viewWidth
                    }
                    (viewWidth / (sceneWidth!! * 1.0 / sceneHeight!!)).toInt()
                } ?: viewWidth
            } catch (e: Exception) {
                e.printStackTrace()
                viewWidth
            }
        }
        val imageView = holder.getView<ImageView>(R.id.iv_template)
        // A zero width or height leaves the layout's own size in place.
        if (viewWidth > 0) {
            imageView.layoutParams.width = viewWidth
        }
        if (viewHeight > 0) {
            imageView.layoutParams.height = viewHeight
        }
        imageView.loadImg(url)
        holder.setGone(R.id.iv_limit, !(item?.isVip() ?: false))
        holder.setGone(R.id.iv_multi_canvas_template, !(item?.isMultiCanvas() ?: false))
    }
}
