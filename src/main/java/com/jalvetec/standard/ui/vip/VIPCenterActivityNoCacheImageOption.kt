/*
 * Glide option block applied to a RequestOptions: it skips the memory cache and disables disk
 * caching, so each load decodes anew, and asks for ARGB_8888 decoding.
 */
package com.jalvetec.standard.ui.vip

import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

object VIPCenterActivityNoCacheImageOption : (RequestOptions) -> Unit {
    override fun invoke(p1: RequestOptions) {
        p1.skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .format(DecodeFormat.PREFER_ARGB_8888)
    }
}
