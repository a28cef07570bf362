/*
 * Renders fixed-size square material cells, each showing a thumbnail image, a solid color or a
 * gradient depending on the item, plus collect, bought and VIP badges. Selection is tracked by
 * position and drawn as a selected or unselected background. Before each bind a cell is reset to a
 * white state that shows the image; setThumbnailImage or setColorBackground then fills it, and
 * showImage switches between the image view and the gradient view. Selection changes and
 * single-row refreshes are posted to the RecyclerView instead of being applied at once.
 */
package com.jalvetec.design.matting.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.matting.R
import com.jalvetec.design.matting.bean.MaterialComponentBean
import com.jalvetec.design.matting.ui.fragment.StateQuickAdapter
import com.jalvetec.laihuacommon.http.UrlHelper
import com.jalvetec.laihuapublic.utils.ColorAnalysisUtil
import com.jalvetec.laihuapublic.utils.GradientColor
import com.jalvetec.laihuapublic.view.LinearGradientView

/**
 * viewSize is used in pixels for the cell's width and height, for the Glide decode size and for
 * the gradient size, so all three agree.
 */
class MaterialContentAdapter(
    imageList: ArrayList<MaterialComponentBean>,
    private val viewSize: Int
) :
    StateQuickAdapter<MaterialComponentBean, BaseViewHolder>(
        R.layout.d_item_material_content, imageList
    ) {
    private var selectedPosition = -1

    override fun convert(holder: BaseViewHolder, item: MaterialComponentBean) {
        val iv_material = holder.getView<ImageView>(R.id.iv_material)
        val cardView = holder.getView<CardView>(R.id.cardView)
        val linearGradient = holder.getView<LinearGradientView>(R.id.linear_gradient)
        val layoutParams = holder.itemView.layoutParams
        layoutParams.height = viewSize
        layoutParams.width = viewSize

        // Holders are recycled, so a previous gradient, color or pending image load is undone
        // here; without this step a cell could keep the old item's look.
        showImage(true, iv_material, linearGradient)
        cardView.setCardBackgroundColor(Color.WHITE)
        Glide.with(holder.itemView).clear(holder.getView<View>(R.id.iv_material))
        // With no thumbnail, description holds a color spec; if both are empty the cell stays
        // white.
        if (item.thumbnailUrl.isNullOrEmpty()) {
            if (!item.description.isNullOrEmpty()) {
                item.description?.let {
                    setColorBackground(cardView, iv_material, linearGradient, it)
                }
            }
        } else {
            //封面是图片
            val thumbnailUrl = item.thumbnailUrl
            setThumbnailImage(holder, cardView, thumbnailUrl)
        }
        val layout_item = holder.getView<LinearLayout>(R.id.layout_item)
        layout_item.background = if (selectedPosition == holder.layoutPosition)
            context.getDrawable(R.drawable.d_shape_item_selected_bg)
        else
            context.getDrawable(R.drawable.d_shape_item_unselected_bg)

        // The bought badge replaces the VIP badge: a bought item never shows VIP, and an unbought
        // item shows it only when the item is VIP.
        holder.setGone(R.id.iv_collect, !item.isFavorited())
        if (item.isBought()) {
            holder.setGone(R.id.iv_bought, false)
                .setGone(R.id.iv_vip, true)
        } else {
            holder.setGone(R.id.iv_bought, true)
                .setGone(R.id.iv_vip, !item.isVip())
        }

    }

    fun setThumbnailImage(
        holder: BaseViewHolder,
        cardView: CardView,
        thumbnailUrl: String?
    ) {
        //此处处理url
        val url = if (thumbnailUrl == null || !thumbnailUrl.startsWith("http")) UrlHelper.getResourceUrl() + thumbnailUrl else thumbnailUrl
        Glide.with(holder.itemView)
            .load(url)
            .override(viewSize)
            .error(R.mipmap.d_ic_material_item_default)
            .into(holder.getView<ImageView>(R.id.iv_material))
        cardView.setCardBackgroundColor(Color.WHITE)
    }


    fun setColorBackground(
        cardView: CardView, imageView: ImageView,
        linearGradientView: LinearGradientView, description: String
    ) {
        // A description that is neither a pure color nor a gradient leaves the white background
        // set in convert.
        if (ColorAnalysisUtil.isPureColor(description)) {
            //纯色
            cardView.setCardBackgroundColor(ColorAnalysisUtil.rgba2ArgbInt(description))
        } else if (ColorAnalysisUtil.isGradientColor(description)) {
            //渐变色
            val colors: GradientColor = ColorAnalysisUtil.analysisGradientColor(description)
            showImage(false, imageView, linearGradientView)
            ColorAnalysisUtil.setGradientColorToView(
                viewSize, viewSize,
                colors, linearGradientView
            )
        }
        // The image is cleared in both cases so that no image covers the color.
        imageView.setImageDrawable(null)
    }


    fun showImage(
        isShowImage: Boolean,
        imageView: ImageView,
        linearGradientView: LinearGradientView
    ) {
        if (isShowImage) {
            linearGradientView.visibility = View.GONE
            imageView.visibility = View.VISIBLE
        } else {
            linearGradientView.visibility = View.VISIBLE
            imageView.visibility = View.GONE
        }
    }

    override fun setSelectItem(position: Int) {
        selectedPosition = position
        // Posting defers the rebind until the RecyclerView finishes its current layout or scroll
        // pass, because RecyclerView rejects change notifications during that pass.
        recyclerView.post { notifyDataSetChanged() }
    }

    fun updateViewState(position: Int) {
        recyclerView.post { notifyItemChanged(position) }
    }

}
