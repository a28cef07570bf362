/*
 * Adds a blur transformation to the given Glide RequestOptions in place, with fixed parameters and
 * a RectF whose coordinates lie between 0 and 1.
 */
package com.jalvetec.standard.ui.common.widget

import android.graphics.RectF
import com.bumptech.glide.request.RequestOptions
import com.jalvetec.laihuabase.utils.imageloader.BlurTransformation

internal object FullScreenMediaPlayerCoverBlur : (RequestOptions) -> Unit {

    override fun invoke(it: RequestOptions) {
        val rectF = RectF(0.25f, 0F, 0.5f, 1f)
        it.transform(BlurTransformation(30, 4, rectF))
    }
}
