/*
 * Pulses the sprite's scale about the centre of its initial on-canvas bounds, scaling tempMatrix
 * once per frame.
 */
package com.jalvetec.laihuabase.creative.renderer.transform

import android.graphics.RectF
import android.view.animation.CycleInterpolator
import com.jalvetec.laihuabase.creative.renderer.RenderType
import com.jalvetec.laihuabase.model.Resolution
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.TransformEffect

/**
 * 节奏变化类进出场动画
 */
class BeatTransform(
    sprite: Sprite,
    transformEffect: TransformEffect,
    renderType: RenderType,
    resolution: Resolution
) :
    BaseTransform(sprite, transformEffect, renderType, resolution) {

    //节奏 起始缩放倍数
    private val scaleOffset = 0.3f
    /**
     * Half a cycle gives sin(pi * progress), so scale is 1 at progress 0 and 1 and peaks at 1.3 at
     * 0.5.
     */
    private val interpolator = CycleInterpolator(0.5f)
    private val bounds = RectF()

    init {
        // Bounds are taken once from originalMatrix, so the pivot stays fixed even if transform
        // receives another matrix.
        originalMatrix.mapRect(bounds, viewBox)
    }

    override fun calculateTransform(progress: Float) {

        val scale = interpolator.getInterpolation(progress) * scaleOffset + 1
        tempMatrix.postScale(scale, scale, bounds.left + bounds.width() / 2, bounds.top + bounds.height() / 2)
    }

}
