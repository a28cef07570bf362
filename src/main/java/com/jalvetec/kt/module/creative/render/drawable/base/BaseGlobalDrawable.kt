/*
 * Drawable not tied to one sprite, rendering at a target time or showing loading on a canvas.
 */
package com.jalvetec.kt.module.creative.render.drawable.base

import android.graphics.Canvas

/**
 * 全局绘制
 */
abstract class BaseGlobalDrawable : BaseDrawable() {
    abstract fun render(targetTime: Int, drawScale: Float,dstCanvas:Canvas)

    abstract fun renderLoading(dstCanvas: Canvas)
}
