/*
 * Binds template thumbnails into cells whose size follows the aspect ratio stored as JSON in each
 * item's description. convert settles a width and height first, then writes them to the image
 * view's layout params. It then requests the thumbnail from Glide at that same size and toggles
 * the VIP and multi-canvas badges. With no description, or when parsing throws, the cell stays at
 * the 90dp by 72dp default.
 */
package com.jalvetec.design.home.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.jalvetec.design.home.R
import com.jalvetec.design.home.bean.HomeTemplate
import com.jalvetec.design.home.bean.ScenesDescription
import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.laihuacommon.http.UrlHelper
import kotlin.math.roundToInt

class TemplateAdapter(template: MutableList<HomeTemplate>?) : BaseQuickAdapter<HomeTemplate, BaseViewHolder>(
    R.layout.d_item_template, template
) {
    val gson = Gson()
    private val defaultWidth = 90.dp2px()
    private val defaultHeight = 72.dp2px()

    override fun convert(holder: BaseViewHolder, item: HomeTemplate) {
        val imageView = holder.getView<ImageView>(R.id.iv_template)
        var width = defaultWidth
        var height = defaultHeight
        if (!item.description.isNullOrEmpty()) {
            try {
                val scenesDescription = gson.fromJson(item.description, ScenesDescription::class.java)
                if (scenesDescription == null) {
                    width = defaultWidth
                    height = defaultHeight
                } else {
                    // A missing or non-positive dimension is swapped for the matching default
                    // before the ratio is taken, so the divisions below never divide by zero.
                    var sceneWidth = scenesDescription.width?:0
                    if (sceneWidth <= 0) {
                        sceneWidth = defaultWidth
                    }
                    var sceneHeight = scenesDescription.height?:0
                    if (sceneHeight <= 0) {
                        sceneHeight = defaultHeight
                    }
                    // Keep the scene's aspect ratio, anchored on the default size of the shorter side
                    if (sceneHeight > sceneWidth) {
                        width = defaultWidth
                        // For example, a 100 by 200 scene gives a width of 90dp and a height of 90
                        // / 0.5 = 180dp.
                        height = (width / (sceneWidth * 1.0f / sceneHeight)).roundToInt()
                    } else if (sceneWidth > sceneHeight) {
                        height = defaultHeight
                        // For example, a 300 by 200 scene gives a height of 72dp and a width of 72
                        // / (200 / 300) = 108dp.
                        width = (height / (sceneHeight * 1.0f / sceneWidth)).roundToInt()
                    } else {
                        width = defaultWidth
                        // A square scene becomes 90dp by 90dp rather than the 90 by 72 default.
                        height = width
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val layoutParams = imageView.layoutParams
        if (width > 0) {
            layoutParams.width = width
        }
        if (height > 0) {
            layoutParams.height = height
        }
        val localUrl = if (item.thumbnailUrl?.startsWith("http") == true) {
            item.thumbnailUrl
        } else {
            // A null thumbnailUrl is not an "http" URL. It stays null, so no image is requested
            // and the view stays empty.
            item.thumbnailUrl?.let { UrlHelper.getResourceUrl() + it }
        }

        Glide.with(context)
            .load(localUrl)
            .override(width, height)
            .into(imageView)

        // setGone with true hides a badge, so each badge shows only when the item reports that
        // flag.
        holder.setGone(R.id.iv_limit, !item.isVip())
        holder.setGone(R.id.iv_multi_canvas_home, !item.isMultiCanvas())
    }
}
