/*
 * Glide option callback that applies an LhCoverTransformation to the RequestOptions an image load
 * passes in.
 */
package com.jalvetec.standard.ui.mine

import com.bumptech.glide.request.RequestOptions
import com.jalvetec.laihuabase.utils.imageloader.LhCoverTransformation

object MineVideoFragmentCoverTransformOption : (RequestOptions) -> Unit {

    override fun invoke(it: RequestOptions) {
        // Thumbnails are loaded through the cover transformation.
        it.transform(LhCoverTransformation())
    }
}
