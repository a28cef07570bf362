/*
 * Applies a BlurTransformation, built from the fixed arguments and rectangle shown, to the Glide
 * RequestOptions it receives.
 */
package com.jalvetec.video.module.creative.editor.widget

import android.graphics.RectF
import com.bumptech.glide.request.RequestOptions
import com.jalvetec.laihuabase.utils.imageloader.BlurTransformation

internal object FullScreenMediaPlayerCoverBlur : Function1<RequestOptions, Unit> {
    override fun invoke(options: RequestOptions) {
        options.transform(
            BlurTransformation(30, 4, RectF(.25f, .0f, .5f, 1f))
        )
    }
}
