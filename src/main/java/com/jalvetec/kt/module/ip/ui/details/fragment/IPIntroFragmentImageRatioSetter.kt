/*
 * Sizes an ImageView's ConstraintLayout ratio to a bitmap, then shows it; the cast throws outside
 * ConstraintLayout.
 */
package com.jalvetec.kt.module.ip.ui.details.fragment

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout

internal object IPIntroFragmentImageRatioSetter : (ImageView, Bitmap?) -> Unit {
    override fun invoke(view: ImageView, bitmap: Bitmap?) {
        val params = view.layoutParams as ConstraintLayout.LayoutParams
        // A 1200x800 bitmap gives "1200:800"; a null bitmap gives "1:1".
        params.dimensionRatio = "${bitmap?.width ?: 1}:${bitmap?.height ?: 1}"
        view.layoutParams = params
        view.setImageBitmap(bitmap)
    }
}
