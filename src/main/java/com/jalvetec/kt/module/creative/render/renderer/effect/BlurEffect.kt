/*
 * Puts an inner blur mask filter on the paint, with blur as its radius.
 */
package com.jalvetec.kt.module.creative.render.renderer.effect

import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint

/**
 * des: 模糊特效
 **/
class BlurEffect : CanvasEffect {

    var blur: Float = 0F

    override fun applyEffect(canvas: Canvas, paint: Paint, progress: Float) {
        // A value of zero clears the filter, so an earlier blur does not stay on a reused paint.
        if(blur == 0F) {
            paint.maskFilter = null
        }else{
            paint.maskFilter = BlurMaskFilter(blur, BlurMaskFilter.Blur.INNER)
        }
    }
}
