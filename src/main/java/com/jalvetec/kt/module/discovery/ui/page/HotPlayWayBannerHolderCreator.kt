/*
 * Sets up the hot-play banner row when invoked: if the owning HotPlayWay has banner data, it
 * attaches a looping promotions adapter to the banner pager, configures playback, and sizes the
 * indicator to match.
 */
package com.jalvetec.kt.module.discovery.ui.page

import android.view.ViewGroup
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.kt.module.discovery.databinding.KtDiscoveryPageHotWayBannerBinding
import com.jalvetec.kt.module.discovery.widget.IndicatorAbleRollPagerView

internal class HotPlayWayBannerHolderCreator (private val way: HotPlayWay): (ViewGroup, KtDiscoveryPageHotWayBannerBinding, AcrobatBindAdapter.AcrobatBindViewHolder<Any>) -> Unit {
    override fun invoke(parent: ViewGroup, bind: KtDiscoveryPageHotWayBannerBinding, vh: AcrobatBindAdapter.AcrobatBindViewHolder<Any>) {
        val banners = way.bannerData
        // When bannerData is null, nothing is configured and the pager is left without an adapter.
        if(banners != null) {
            val banner: IndicatorAbleRollPagerView = bind.root
            banner.setAdapter(way.PromotionsLoopAdapter(banners, banner))
            banner.setHintVisibility(false)
            // The same value, 4000, is passed to both the play delay and the animation duration.
            banner.setPlayDelay(4000)
            banner.setAnimationDuration(4000)
            // The indicator gets the banner count and a starting index of 0, so three banners give
            // initView(3, 0).
            bind.hotWayBannerIndicator.initView(banners.size, 0)
        }
    }
}
