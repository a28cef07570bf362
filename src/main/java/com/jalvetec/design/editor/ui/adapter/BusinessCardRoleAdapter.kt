/*
 * Binds MaterialComponentBean items into a RecyclerView where each row holds an image and a
 * progress bar, and each item's status decides which of the two is shown. The image URL comes from
 * getThumbnailUrl, which depends on businessCardType, so that field affects only rows bound after
 * it is set. Selection is tracked as a raw adapter position in selectedPosition. setSelectItem
 * redraws just the old and new rows, and updateViewState redraws one row on a posted call.
 */
package com.jalvetec.design.editor.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.editor.R
import com.jalvetec.design.editor.common.bean.MaterialComponentBean
import com.jalvetec.design.editor.ui.dialog.StateQuickAdapter
import com.jalvetec.laihuacommon.ext.hide
import com.jalvetec.laihuacommon.ext.show
import com.jalvetec.laihuacommon.http.UrlHelper

class BusinessCardRoleAdapter(imageList: ArrayList<MaterialComponentBean>) : StateQuickAdapter<MaterialComponentBean, BaseViewHolder>(R.layout.d_item_material_content4, imageList) {

    var selectedPosition = -1
    var isShowTitle = false
    var businessCardType = -1
    override fun convert(holder: BaseViewHolder, item: MaterialComponentBean) {
        val imageView = holder.getView<ImageView>(R.id.iv_material)
        val cardView = holder.getView<CardView>(R.id.cardView)
        val pvLoading = holder.getView<ProgressBar>(R.id.pv_loading)
        Glide.with(holder.itemView).clear(holder.getView<View>(R.id.iv_material))
        // Each branch below sets the visibility of both the image and the spinner, because a
        // recycled row may still carry the state of the item it showed before. A status outside -1
        // to 4 sets neither view.
        when {
            !item.thumbnailUrl.isNullOrEmpty() -> when (item.status) {
                -1 -> {
                    imageView.setImageResource(com.jalvetec.laihuapublic.R.mipmap.d_ic_load_role_fail)
                    imageView.show()
                    pvLoading.hide()
                }
                1, 2, 3, 4 -> {
                    imageView.hide()
                    pvLoading.show()
                }
                0 -> {
                    imageView.show()
                    pvLoading.hide()
                    setThumbnailImage(holder, cardView, getThumbnailUrl(item))
                }

            }
            item.id == "no_mask" -> {
                imageView.setImageDrawable(context.resources.getDrawable(com.jalvetec.laihuapublic.R.mipmap.d_ic_no_mask, null))
                imageView.show()
                pvLoading.hide()
            }
            else -> {
                imageView.show()
                pvLoading.hide()
            }
        }


        // Uses layoutPosition without subtracting any header count, so selectedPosition is matched
        // against the adapter position. The selected shape is the radius-35 variant.
        holder.getView<ImageView>(R.id.iv_select_bg).background = if (selectedPosition == holder.layoutPosition) {
            ContextCompat.getDrawable(context, com.jalvetec.laihuapublic.R.drawable.d_shape_item_selected_radius_35_bg)
        } else {
            ContextCompat.getDrawable(context, com.jalvetec.laihuapublic.R.drawable.d_shape_item_unselected_bg)
        }
    }

    fun setThumbnailImage(holder: BaseViewHolder, cardView: CardView, thumbnailUrl: String?) {
        // A value starting with "http" is kept as it is. Any other value is appended to
        // UrlHelper.getResourceUrl().
        val patterAndroid = if (thumbnailUrl != null && thumbnailUrl.startsWith("http")) {
            thumbnailUrl
        } else {
            UrlHelper.getResourceUrl() + thumbnailUrl
        }
        Glide.with(holder.itemView)
                .load(patterAndroid)
                .error(com.jalvetec.laihuapublic.R.mipmap.d_ic_material_item_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.getView<ImageView>(R.id.iv_material))


    }

    /**
     * Card type 3 loads headImageUrl and any other type loads thumbnailUrl. In both cases convert
     * has already required thumbnailUrl to be non-empty before calling this.
     */
    private fun getThumbnailUrl(item: MaterialComponentBean): String? {
        return if (businessCardType == 3) {
            item.headImageUrl
        } else {
            item.thumbnailUrl
        }
    }

    override fun setSelectItem(position: Int) {

        // The previously selected row is redrawn first so it loses the highlight, then the new row
        // gains it.
        notifyItemChanged(selectedPosition)
        selectedPosition = position
        notifyItemChanged(position)


    }

    fun updateViewState(position: Int) {
        // The notification is posted so it runs after any layout or scroll pass that is under way.
        recyclerView.post { notifyItemChanged(position) }
    }

}
