/*
 * Binds a banner row of the home list. The row's height depends on whether it has banners, and
 * each banner click is tracked and then routed through the activity's link router with a banner
 * source.
 */
package com.jalvetec.kt.module.anim.home.ui

import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.jalvetec.kt.module.anim.home.databinding.KtAnimHomeItemBannerBinding
import com.jalvetec.kt.module.anim.home.entity.AnimHomeType
import com.jalvetec.laihuabase.widget.banner.BannerViewHolder
import com.jalvetec.operations.sensor.trackEventBannerClick

class AnimHomeActivityBannerRowBinder(private val activity: AnimHomeActivity) : (KtAnimHomeItemBannerBinding, Int, AnimHomeType) -> Unit {
    override fun invoke(binding: KtAnimHomeItemBannerBinding, position: Int, data: AnimHomeType) {
        // Collapse the item when there are no banners to show
        binding.root.updateLayoutParams<ViewGroup.LayoutParams> {
            // A null or empty list gives height 0, so the row takes no space. Any banner gives
            // WRAP_CONTENT.
            height = if (data.banners.isNullOrEmpty()) {
                0
            } else {
                ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        // Only a null list skips the banner setup. An empty list still reaches setData, while the
        // zero height keeps the row hidden.
        data.banners?.let {
            BannerViewHolder(binding.root.context, binding.banner) { bannerData, index ->
                trackEventBannerClick(bannerData.title, index)
                // The callback receives the clicked banner and its index. The index is used only
                // for tracking.
                activity.linkRouter.mapping(bannerData.linkUrl, "source" to "banner")
            }.setData(it)
        }
    }
}
