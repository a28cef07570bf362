package com.jalvetec.design.editor.canvas.mutli.transformer

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

private const val MIN_SCALE = 0.5f

class DepthFieldTransformer : ViewPager2.PageTransformer {
    /**
     * Pages whose Int tag is below this value are kept at full scale. Every page must carry an Int
     * tag or the cast throws.
     */
    var canvasMaxSize = 0
    override fun transformPage(page: View, position: Float) {
        val tag = page.tag as Int
        if (tag < canvasMaxSize) {
            page.scaleX = 1f
            page.scaleY = 1f
            return
        }
        if (position < -1) { // [-Infinity,-1)
// This page is way off-screen to the left.
            page.scaleX = MIN_SCALE
            page.scaleY = MIN_SCALE
        } else if (position <= 1) { // [-1,1]
// Modify the default slide transition to shrink the page as well
            val scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - abs(position)).coerceAtLeast(0f)
            page.scaleX = scaleFactor
            page.scaleY = scaleFactor
        } else { // (1,+Infinity]
// This page is way off-screen to the right.
            page.scaleX = 0f
            page.scaleY = 0f
        }
    }

}
