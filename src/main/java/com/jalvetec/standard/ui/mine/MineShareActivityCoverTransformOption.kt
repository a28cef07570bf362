/*
 * Glide option hook that applies the cover transformation to a request's options.
 */
package com.jalvetec.standard.ui.mine

import com.bumptech.glide.request.RequestOptions
import com.jalvetec.laihuabase.utils.imageloader.LhCoverTransformation

internal object MineShareActivityCoverTransformOption : (RequestOptions) -> Unit {

    override fun invoke(it: RequestOptions) {
        it.transform(LhCoverTransformation())
    }
}
