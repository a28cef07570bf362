/*
 * Binds each banner page's picture with Glide, resizing it to the bannerWidth and bannerHeight
 * that the home adapter computes, so every page decodes at the banner's on-screen size.
 */
package com.jalvetec.design.home.adapter

import com.bumptech.glide.Glide
import com.jalvetec.design.home.bean.BannerBean
import com.jalvetec.laihuapublic.ext.fullResourceUrl
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

/**
 * The design home's banner pages: each banner's picture at the home's banner size.
 */
class BannerImageAdapterImpl(list: List<BannerBean>, private val homeAdapter: DesignHomeAdapter) : BannerImageAdapter<BannerBean>(list) {
    override fun onBindView(holder: BannerImageHolder, data: BannerBean, position: Int, size: Int) {
        // A bannerUrl starting with "http" is loaded as given; any other value, such as a relative
        // path, is first turned into a full resource URL.
        val url = if (data.bannerUrl.startsWith("http")) data.bannerUrl else data.bannerUrl.fullResourceUrl()
        Glide.with(holder.imageView).load(url).override(homeAdapter.bannerWidth, homeAdapter.bannerHeight).into(holder.imageView)
    }
}
