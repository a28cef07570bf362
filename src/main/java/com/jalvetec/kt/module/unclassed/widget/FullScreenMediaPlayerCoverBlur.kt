/*
 * Adds a blur transformation to the given Glide request options, so a cover image loaded with them
 * is drawn blurred.
 */
package com.jalvetec.kt.module.unclassed.widget

import android.graphics.RectF
import com.bumptech.glide.request.RequestOptions
import com.jalvetec.laihuabase.utils.imageloader.BlurTransformation

internal object FullScreenMediaPlayerCoverBlur : (RequestOptions) -> Unit {

  override fun invoke(it: RequestOptions) {
    it.transform(
      BlurTransformation(
        30,
        4,
        RectF(0.25f, 0f, 0.5f, 1f)
      )
    )
  }

}
