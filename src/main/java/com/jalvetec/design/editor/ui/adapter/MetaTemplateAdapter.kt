/*
 * Shows design templates as a cover image and a title. The cover's aspect ratio is switched by the
 * template's direction.
 */
package com.jalvetec.design.editor.ui.adapter

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.meta.R
import com.jalvetec.laihuapublic.entity.DesignTemplate
import com.jalvetec.laihuapublic.ext.fullResourceUrl

class MetaTemplateAdapter : BaseQuickAdapter<DesignTemplate, BaseViewHolder>(R.layout.d_item_meta_template) {

    override fun convert(holder: BaseViewHolder, item: DesignTemplate) {
        val templateCover = holder.getView<ImageView>(R.id.iv_template_cover)
        val layoutParams = templateCover.layoutParams as ConstraintLayout.LayoutParams

        // In ConstraintLayout, "w,16:9" sizes the width from the height, which suits direction 2.
        // Any other value uses "h,16:9", which sizes the height from the width.
        if (item.direction == 2) {
            layoutParams.dimensionRatio = "w,16:9"
        } else {
            layoutParams.dimensionRatio = "h,16:9"
        }

        // Assigning the params back makes the view lay out again with the new ratio.
        templateCover.layoutParams = layoutParams
        holder.setText(R.id.tv_template_name, item.title)
        Glide.with(context).load(item.thumbnailUrl?.fullResourceUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(templateCover)
    }
}
