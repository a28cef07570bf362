package com.jalvetec.standard.ui.mine

import com.bumptech.glide.request.RequestOptions
import com.jalvetec.laihuabase.utils.imageloader.LhCoverTransformation

/**
 * Image options hook for list items; applies the cover transformation to every request.
 */
internal object MineShareActivityInitVideoListClosure1x1x1x1 : (RequestOptions) -> Unit {

    override fun invoke(it: RequestOptions) {
        it.transform(LhCoverTransformation())
    }
}
