/*
 * Binds MaterialComponentBean items into a RecyclerView, loading each thumbnail with Glide and
 * marking one row as selected. convert draws every row from the item and from the selectedPosition
 * and isShowTitle fields, so those fields only take effect on rows bound after they change.
 * setSelectItem moves the highlight by redrawing just the old and new rows, and updateViewState
 * redraws one row on a posted call.
 */
package com.jalvetec.design.editor.ui.adapter

import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.editor.R
import com.jalvetec.design.editor.common.bean.MaterialComponentBean
import com.jalvetec.design.editor.ui.dialog.StateQuickAdapter
import com.jalvetec.laihuacommon.http.UrlHelper

class BusinessCardActionAdapter(imageList: ArrayList<MaterialComponentBean>) : StateQuickAdapter<MaterialComponentBean, BaseViewHolder>(R.layout.d_item_material_content3, imageList) {

    /**
     * Adapter position of the highlighted row. The value -1 means no row, and it is compared
     * directly with layoutPosition.
     */
    var selectedPosition = -1
    var isShowTitle = false

    override fun convert(holder: BaseViewHolder, item: MaterialComponentBean) {
        val imageView = holder.getView<ImageView>(R.id.iv_material)
        val cardView = holder.getView<CardView>(R.id.cardView)
        // Cancels any Glide load still pending for this recycled view, so an image requested for a
        // previously bound item cannot land on it.
        Glide.with(holder.itemView).clear(holder.getView<View>(R.id.iv_material))
        when {
            !item.thumbnailUrl.isNullOrEmpty() -> setThumbnailImage(holder, cardView, item.thumbnailUrl)
            item.id == "no_mask" -> imageView.setImageDrawable(context.resources.getDrawable(com.jalvetec.laihuapublic.R.mipmap.d_ic_no_mask, null))
        }


        holder.getView<ImageView>(R.id.iv_select_bg).background = if (selectedPosition == holder.layoutPosition) {
            ContextCompat.getDrawable(context, com.jalvetec.laihuapublic.R.drawable.d_shape_item_selected_bg)
        } else {
            ContextCompat.getDrawable(context, com.jalvetec.laihuapublic.R.drawable.d_shape_item_unselected_bg)
        }
        if (isShowTitle) {
            holder.setVisible(R.id.tv_material_title, true)
            holder.setText(R.id.tv_material_title, item.title)
        } else {
            holder.setVisible(R.id.tv_material_title, false)
        }

    }

    fun setThumbnailImage(holder: BaseViewHolder, cardView: CardView, thumbnailUrl: String?) {
        // A URL starting with "http" is used as given. Anything else is a relative path, so
        // "a/b.png" becomes UrlHelper.getResourceUrl() + "a/b.png".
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


    override fun setSelectItem(position: Int) {

        // The old row is redrawn first so it drops its highlight, then the new row gains it. Only
        // these two rows rebind.
        notifyItemChanged(selectedPosition)
        selectedPosition = position
        notifyItemChanged(position)


    }

    fun updateViewState(position: Int) {
        // Posting defers the notification until the current layout or scroll pass has finished.
        recyclerView.post { notifyItemChanged(position) }
    }

}
