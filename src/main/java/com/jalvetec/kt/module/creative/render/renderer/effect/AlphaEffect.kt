/*
 * Sets the paint opacity from alpha, scaled from 0..1 to 0..255; for example, 0.5 gives 127.
 */
package com.jalvetec.kt.module.creative.render.renderer.effect

import android.graphics.Canvas
import android.graphics.Paint

/**
 * des: 透明度特效
 **/
class AlphaEffect : CanvasEffect {
    var alpha: Float = 1F

    override fun applyEffect(canvas: Canvas, paint: Paint, progress: Float) {
        paint.alpha = (alpha * 255).toInt()
    }
}
