/*
 * Shrinks ViewPager2 pages as they move away from the centre, so neighbouring cards look smaller.
 */
package com.jalvetec.kt.module.mine.ui.mine

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.max

class ZoomOutPageTransformer : ViewPager2.PageTransformer {

    private val minScale = 0.85f

    override fun transformPage(view: View, position: Float) {
        // At position 0.1 the scale is 0.9, and any page 0.15 or more away gets the 0.85 floor.
        val scale = max(minScale, 1 - abs(position))
        view.scaleX = scale
        view.scaleY = scale
    }
}
