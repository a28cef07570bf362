/*
 * Zooms the canvas about the background center, moving from scaleStart to scaleEnd as progress is
 * clamped to 0..1. It does nothing when neither scale changes or the background size is zero.
 */
package com.jalvetec.kt.module.creative.render.renderer.effect

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import kotlin.math.max
import kotlin.math.min

/**
 * des: 缩放特效
 **/
open class ScaleEffect : CanvasEffect {

    var scaleStart = 1F
    var scaleEnd = 1F
    var bgWidth = 0
    var bgHeight = 0

    private val matrix = Matrix()


    override fun applyEffect(
        canvas: Canvas,
        paint: Paint, progress: Float
    ) {
        if(scaleStart == 1F && scaleEnd == 1F) return
        val coercePercent = max(0F, min(1F, progress))
        // For example, a start of 1, an end of 2 and progress 0.5 give 1.5, while progress 3 is
        // clamped and gives 2.
        val scale = scaleStart + coercePercent*(scaleEnd - scaleStart)
        if(bgWidth == 0 || bgHeight == 0) return
        matrix.reset()
        matrix.postScale(scale, scale, bgWidth/2F, bgHeight/2F)
        canvas.concat(matrix)
    }
}
