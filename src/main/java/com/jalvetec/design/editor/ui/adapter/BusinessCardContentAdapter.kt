/*
 * Binds MaterialComponentBean items into a RecyclerView that can carry header views. Each item's
 * status chooses between a failure icon, a loading GIF and a Glide-loaded thumbnail. The highlight
 * is kept as a data index in selectedPosition and is compared against the row's position minus the
 * header count. setSelectItem changes the highlight and rebinds every row on a posted call, and
 * updateViewState rebinds a single row in the same deferred way.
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

class BusinessCardContentAdapter(imageList: ArrayList<MaterialComponentBean>) : StateQuickAdapter<MaterialComponentBean, BaseViewHolder>(R.layout.d_item_material_content2, imageList) {

    var selectedPosition = -1
    var businessCardType = -1
    override fun convert(holder: BaseViewHolder, item: MaterialComponentBean) {
        val imageView = holder.getView<ImageView>(R.id.iv_material)
        val cardView = holder.getView<CardView>(R.id.cardView)
        Glide.with(holder.itemView).clear(holder.getView<View>(R.id.iv_material))
        when {
            // Only items with a thumbnail URL look at status. A status of -1 shows the failure
            // icon, 1 to 4 play the loading GIF and 0 loads the thumbnail. Any other value sets no
            // image after the clear above.
            !item.thumbnailUrl.isNullOrEmpty() -> when (item.status) {
                -1 -> imageView.setImageResource(com.jalvetec.laihuapublic.R.mipmap.d_ic_load_role_fail)
                1, 2, 3, 4 -> Glide.with(holder.itemView)
                        .load(com.jalvetec.laihuapublic.R.drawable.d_gif_model_generate_loading)
                        .into(holder.getView<ImageView>(R.id.iv_material))
                0 -> setThumbnailImage(holder, cardView, item.thumbnailUrl)
            }
            item.id == "no_mask" -> imageView.setImageDrawable(context.resources.getDrawable(com.jalvetec.laihuapublic.R.mipmap.d_ic_no_mask, null))
        }

        // Subtracting headerLayoutCount turns the row position into a data index. For example,
        // with one header the row at layoutPosition 3 is highlighted when selectedPosition is 2.
        holder.getView<ImageView>(R.id.iv_select_bg).background = if (selectedPosition == holder.layoutPosition-headerLayoutCount) {
            ContextCompat.getDrawable(context, com.jalvetec.laihuapublic.R.drawable.d_shape_item_selected_bg)
        } else {
            ContextCompat.getDrawable(context, com.jalvetec.laihuapublic.R.drawable.d_shape_item_unselected_bg)
        }
    }


    fun setThumbnailImage(holder: BaseViewHolder, cardView: CardView, thumbnailUrl: String?) {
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
        selectedPosition = position
        // The whole list is rebound rather than just two rows. The call is posted so it runs after
        // any layout pass already in progress.
        recyclerView.post {
            notifyDataSetChanged()
        }

    }


    fun updateViewState(position: Int) {
        recyclerView.post { notifyItemChanged(position) }
    }


}
