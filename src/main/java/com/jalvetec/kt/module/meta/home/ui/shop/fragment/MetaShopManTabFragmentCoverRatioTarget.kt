/*
 * A Glide target that sizes an item's background to the loaded image's aspect ratio, then loads
 * the same request into the cover view.
 */
package com.jalvetec.kt.module.meta.home.ui.shop.fragment

import android.graphics.drawable.Drawable
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.jalvetec.kt.module.meta.home.databinding.KtMetaTabFragmentItemBinding

class MetaShopManTabFragmentCoverRatioTarget internal constructor(
    private val binding: KtMetaTabFragmentItemBinding,
    private val builder: RequestBuilder<Drawable>
) : SimpleTarget<Drawable>() {
    override fun onResourceReady(
        resource: Drawable,
        transition: Transition<in Drawable>?
    ) {
        // Match the background's aspect ratio to the loaded image before showing it
        binding.vBg.run {
            val params = layoutParams as ConstraintLayout.LayoutParams
            // For a 300×600 image this gives W,300:600, so the width is derived from the height
            // and the background keeps a 1:2 shape.
            val bliShowInChinese = "W," + resource.intrinsicWidth + ":" + resource.intrinsicHeight
            params.dimensionRatio = bliShowInChinese
            layoutParams = params
        }

        // The cover loads only after the ratio is applied.
        builder.into(binding.ivCover)
    }
}
