/*
 * Binds each design template to a grid item. It resolves the thumbnail address and sizes the cover
 * to a fixed width, with a height taken from the aspect ratio stored in the template's JSON
 * description. It then loads the image and toggles the paid-type and multi-canvas badges. The
 * caller must set viewWidth before items are bound, and viewHeight is recomputed for every item,
 * so it carries nothing from one row to the next.
 */
package com.jalvetec.design.template.ui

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

internal class TemplateListAdapter(templates: ArrayList<DesignTemplate>) : BaseQuickAdapter<DesignTemplate, BaseViewHolder>(R.layout.d_item_template_list, templates) {

    /**
     * Cover width in pixels, set from outside; while it stays 0 the item layout keeps its own
     * size.
     */
    var viewWidth = 0
    private var viewHeight = 0
    private val gson = Gson()

    override fun convert(holder: BaseViewHolder, item: DesignTemplate) {
        var imgUrl = item?.thumbnailUrl ?: ""
        // Relative paths get the resource host prepended, and http or https addresses pass through
        // unchanged.
        if (!imgUrl.startsWith("http")) {
            imgUrl = UrlHelper.getResourceUrl() + imgUrl
        }

        // Height keeps the description's aspect ratio at the given width: viewWidth 300 with width
        // 1080 and height 1920 gives 300 / 0.5625 = 533. A missing or non-positive side falls back
        // to viewWidth, and an empty, null or unparsable description gives a square.
        viewHeight = if (item?.description.isNullOrEmpty()) {
            viewWidth
        }else {
            try {
                val description = gson.fromJson(item?.description, ScenesDescription::class.java)
                if (description == null) {
                    viewWidth
                }else{
                    val w = if (description.width ?: 0 > 0) {
                        description.width!!
                    } else {
                        viewWidth
                    }
                    val h = if (description.height ?: 0 > 0) {
                        description.height!!
                    } else {
                        viewWidth
                    }
                    (viewWidth / (w * 1.0 / h)).toInt()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                viewWidth
            }
        }

        val ivCover = holder.getView<ImageView>(R.id.iv_template)
        if (viewWidth > 0) {
            ivCover.layoutParams.width = viewWidth
        }
        if (viewHeight > 0) {
            ivCover.layoutParams.height = viewHeight
        }
        ivCover.loadImg(imgUrl)
        showPayType(holder.getView(R.id.iv_limit), item)
        holder.setGone(R.id.iv_multi_canvas_template, !(item?.isMultiCanvas() ?: false))
    }

    /**
     * The VIP badge wins over limited-free, and a template that is neither hides the badge.
     */
    private fun showPayType(img: ImageView, item: DesignTemplate) {
        if (item == null) {
            img.hide()
        } else if (item.isVip()) {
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
