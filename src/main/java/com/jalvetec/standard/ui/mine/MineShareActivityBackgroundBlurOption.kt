/*
 * Adds a blur transformation to the Glide request options passed in; the value returned by
 * transform is ignored.
 */
package com.jalvetec.standard.ui.mine

import com.bumptech.glide.request.RequestOptions
import com.jalvetec.laihuabase.utils.imageloader.BlurTransformation

object MineShareActivityBackgroundBlurOption : (RequestOptions) -> Unit {
    override fun invoke(options: RequestOptions) {
        options.transform(BlurTransformation(30, 4))
    }
}
