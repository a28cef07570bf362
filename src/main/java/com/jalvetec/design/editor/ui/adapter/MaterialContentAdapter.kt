/*
 * Binds one square tile of the content material library from a MaterialComponentBean: a remote
 * thumbnail, a pure or gradient colour swatch built from the description, or a bundled icon picked
 * by id. convert first resets the recycled tile to a white card with the image shown and the
 * gradient hidden. It then takes one of those three paths and adds the selection background and
 * the favourite, bought and VIP marks. selectedPosition is the only state between calls. It is
 * changed through setSelectItem, which rebinds every row, while updateViewState rebinds a single
 * row.
 */
package com.jalvetec.design.editor.ui.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.editor.R
import com.jalvetec.design.editor.common.bean.MaterialComponentBean
import com.jalvetec.design.editor.ui.dialog.StateQuickAdapter
import com.jalvetec.laihuacommon.http.UrlHelper
import com.jalvetec.laihuapublic.utils.ColorAnalysisUtil
import com.jalvetec.laihuapublic.view.LinearGradientView

/**
 * 内容类素材库
 *
 */
class MaterialContentAdapter(imageList: ArrayList<MaterialComponentBean>, private val viewSize: Int) :
    StateQuickAdapter<MaterialComponentBean, BaseViewHolder>(R.layout.d_item_material_content, imageList) {


    /**
     * 当前选中的下标
     */
    private var selectedPosition = -1

    /**
     * Branch order: a non-empty thumbnailUrl wins. Otherwise a non-empty description is read as a
     * colour. Otherwise the id picks a bundled icon, and unknown ids leave the tile empty.
     */
    override fun convert(holder: BaseViewHolder, item: MaterialComponentBean) {
        val iv1 = holder.getView<ImageView>(R.id.iv_material)
        val cardView = holder.getView<CardView>(R.id.cardView)
        val linearGradientView = holder.getView<LinearGradientView>(R.id.linear_gradient)
        // Both sides are forced to viewSize, so every tile is a square of the size given to the
        // constructor, whatever the layout file says.
        val layoutParams = holder.itemView.layoutParams
        layoutParams.height = viewSize
        layoutParams.width = viewSize
        // Holders are recycled, so these resets undo what an earlier item may have set: the
        // gradient view shown or a coloured card.
        showImage(true, iv1, linearGradientView)
        cardView.setCardBackgroundColor(Color.WHITE)
        val imageLoader = Glide.with(holder.itemView)
        // Cancels any Glide load still pending on this ImageView, so a slow image for the previous
        // item cannot land on this tile after rebinding.
        imageLoader.clear(holder.getView<ImageView>(R.id.iv_material))
        if (item.thumbnailUrl.isNullOrEmpty()) {
            if (item.description.isNullOrEmpty()) {
                when (item.id) {
                    "fixed_font_main_text" -> {
                        iv1.setImageDrawable(
                            context.resources.getDrawable(
                                com.jalvetec.laihuapublic.R.mipmap.d_ic_fixed_font_main_text,
                                null
                            )
                        )
                    }
                    "fixed_font_sub_title" -> {
                        iv1.setImageDrawable(
                            context.resources.getDrawable(
                                com.jalvetec.laihuapublic.R.mipmap.d_ic_fixed_font_sub_title,
                                null
                            )
                        )
                    }
                    "fixed_font_main_title" -> {
                        iv1.setImageDrawable(
                            context.resources.getDrawable(
                                com.jalvetec.laihuapublic.R.mipmap.d_ic_fixed_font_main_title,
                                null
                            )
                        )
                    }
                    "no_mask" -> {
                        iv1.setImageDrawable(
                            context.resources.getDrawable(
                                com.jalvetec.laihuapublic.R.mipmap.d_ic_no_mask,
                                null
                            )
                        )
                    }
                    else -> {
                        iv1.setImageDrawable(null)
                    }
                }
            } else {
                // Only reached when description is non-empty, so the let always runs here.
                item.description?.let {
                    setColorBackground(cardView, iv1, linearGradientView, it)
                }
            }
        } else {
            setThumbnailImage(holder, cardView, item.thumbnailUrl)
        }
        // The row counts as selected when its layoutPosition equals selectedPosition. With the
        // initial -1, no row matches.
        holder.getView<LinearLayout>(R.id.layout_item).background =
            if (selectedPosition == holder.layoutPosition) context.getDrawable(com.jalvetec.laihuapublic.R.drawable.d_shape_item_selected_bg) else context.getDrawable(
                com.jalvetec.laihuapublic.R.drawable.d_shape_item_unselected_bg
            )

        holder.setGone(R.id.iv_collect, !item.isFavoritedFlagSet())
        // A bought item shows the bought mark and never the VIP mark. Otherwise the VIP mark
        // follows isVip().
        if (item.isBoughtFlagSet()) {
            holder.setGone(R.id.iv_bought, false)
            holder.setGone(R.id.iv_vip, true)
        } else {
            holder.setGone(R.id.iv_bought, true)
            holder.setGone(R.id.iv_vip, !item.isVip())
        }
    }

    fun setThumbnailImage(
        holder: BaseViewHolder,
        cardView: CardView,
        thumbnailUrl: String?
    ) {
        var imgUrl: String? = thumbnailUrl
        if (thumbnailUrl?.startsWith("http") != true) {
            imgUrl = UrlHelper.getResourceUrl() + thumbnailUrl
        }
        // override(viewSize) asks Glide for a square bitmap of the tile size. If the load fails,
        // the default material icon is shown instead.
        val requestOptions = Glide.with(holder.itemView)
            .load(imgUrl)
            .override(viewSize)
            .error(com.jalvetec.laihuapublic.R.mipmap.d_ic_material_item_default)
        requestOptions.into(holder.getView<ImageView>(R.id.iv_material))
        cardView.setCardBackgroundColor(Color.WHITE)
    }

    fun setColorBackground(
        cardView: CardView,
        imageView: ImageView,
        linearGradientView: LinearGradientView,
        description: String
    ) {
        // For a pure colour, only the card background changes and the image view stays visible but
        // empty. For a gradient, the image is hidden and the gradient view is shown and sized to
        // viewSize by viewSize. A description that matches neither test changes nothing but the
        // image.
        if (ColorAnalysisUtil.isPureColor(description)) {
            cardView.setCardBackgroundColor(ColorAnalysisUtil.rgba2ArgbInt(description))
        } else if (ColorAnalysisUtil.isGradientColor(description)) {
            val gradientColor = ColorAnalysisUtil.analysisGradientColor(description)
            showImage(false, imageView, linearGradientView)
            ColorAnalysisUtil.setGradientColorToView(
                viewSize,
                viewSize,
                gradientColor,
                linearGradientView
            )
        }
        // Runs in every case, so a colour tile never keeps a drawable from a previous binding.
        imageView.setImageDrawable(null)
    }

    /**
     * The image view and the gradient view are mutually exclusive: exactly one is VISIBLE and the
     * other GONE.
     */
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

    /**
     * The refresh is posted to the RecyclerView, so it runs on a later pass of the main loop
     * rather than inside the current call. Every row is rebound so that the old and the new
     * highlight both update.
     */
    override fun setSelectItem(position: Int) {
        selectedPosition = position
        recyclerView.post {
            notifyDataSetChanged()
        }

    }

    /**
     * Rebinds only the given row, also deferred through post. selectedPosition is left unchanged.
     */
    fun updateViewState(position: Int) {
        recyclerView.post {
            notifyItemChanged(position)
        }
    }
}
