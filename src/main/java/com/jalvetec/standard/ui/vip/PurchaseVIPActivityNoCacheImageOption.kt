/*
 * Configures Glide request options so the image skips the memory cache and disk cache, and is
 * decoded preferring 32-bit ARGB pixels.
 */
package com.jalvetec.standard.ui.vip

import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

internal object PurchaseVIPActivityNoCacheImageOption : (RequestOptions) -> Unit {
    override fun invoke(it: RequestOptions) {
        it.skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .format(DecodeFormat.PREFER_ARGB_8888)
    }
}
