/*
 * A canvas and paint effect, where prepareEffect saves the canvas and endEffect restores it, so
 * that matrix changes made by applyEffect are undone.
 */
package com.jalvetec.kt.module.creative.render.renderer.effect

import android.graphics.Canvas
import android.graphics.Paint

/**
 * des: 画布画笔特效
 **/
interface CanvasEffect {

    fun prepareEffect(canvas: Canvas) {
        canvas.save()
    }

    fun applyEffect(canvas: Canvas, paint: Paint, progress: Float)

    fun endEffect(canvas: Canvas) {
        canvas.restore()
    }


}
