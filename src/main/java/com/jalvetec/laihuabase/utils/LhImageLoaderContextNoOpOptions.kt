/*
 * Stateless options object that applies nothing to the RequestOptions it receives.
 */
package com.jalvetec.laihuabase.utils

import com.bumptech.glide.request.RequestOptions

internal object LhImageLoaderContextNoOpOptions : (RequestOptions) -> Unit {
    override fun invoke(it: RequestOptions) {}
}
