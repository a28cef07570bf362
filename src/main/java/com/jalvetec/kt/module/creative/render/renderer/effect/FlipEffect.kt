/*
 * Mirrors the canvas about (centerX, centerY), horizontally, vertically or both, by rebuilding the
 * matrix on each call and joining it to the canvas.
 */
package com.jalvetec.kt.module.creative.render.renderer.effect

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint

class FlipEffect : CanvasEffect{
    private val matrix = Matrix()
    var flipVertical = false
    var flipHorizontal = false
    var centerY = 0F
    var centerX = 0F

    override fun applyEffect(canvas: Canvas, paint: Paint, progress: Float) {
        matrix.reset()
        if(flipHorizontal){
            matrix.postScale(-1F, 1F, centerX, centerY)
        }
        if(flipVertical){
            // When both flags are set, the two scales combine into a 180-degree turn about the
            // center.
            matrix.postScale(1F, -1F, centerX, centerY)
        }
        canvas.concat(matrix)
    }
}
