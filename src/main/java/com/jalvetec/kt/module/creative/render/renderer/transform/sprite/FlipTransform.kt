/*
 * Flips the sprite in place by scaling one axis from 1 through 0 to -1 and back to 1 over the
 * animation. It pivots on the centre of the viewBox mapped through originalMatrix. The sprite's
 * own rotation is removed before the scale and put back after it, so the flip axis follows the
 * sprite's rotated frame.
 */
package com.jalvetec.kt.module.creative.render.renderer.transform.sprite

import android.graphics.PointF

import com.jalvetec.framework.utils.MatrixUtils
import com.jalvetec.kt.module.creative.render.renderer.RenderType
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.Resolution
import com.jalvetec.kt.module.entity.local.creative.tempalte.TransformEffect

/**
 * 翻转动画
 */
class FlipTransform(
    sprite: Sprite,
    transformEffect: TransformEffect,
    renderType: RenderType,
    resolution: Resolution
) :
    BaseTransform(sprite, transformEffect, renderType, resolution) {

    /**
     * Centre of the viewBox in the coordinates given by originalMatrix, computed once at
     * construction and reused as the pivot on every frame.
     */
    private var point = PointF()
    init {
        point = MatrixUtils.getPointByMatrix(originalMatrix, viewBox.width() / 2f, viewBox.height() / 2f)
    }

    override fun calculateTransform(progress: Float) {
        //补偿角度
        tempMatrix.postRotate(-sprite.localData.rotate, point.x, point.y)
        // Example: progress 0 gives 1, 0.25 gives 0 (edge-on), 0.5 gives -1 (fully mirrored), 0.75
        // gives 0 and 1 gives 1. Any value outside 0..1 collapses the axis to 0.
        val scale = when {
            progress in 0f..0.5f -> 1 - 4 * progress
            progress in 0.5f..1f -> 4 * progress - 3
            else -> 0f
        }
        // Any animType other than "HorizontalFlip", including "VerticalFlip", scales the y axis.
        if (animType == "HorizontalFlip") {
            tempMatrix.postScale(scale, 1f, point.x, point.y)
        } else {
            tempMatrix.postScale(1f, scale, point.x, point.y)
        }
        tempMatrix.postRotate(sprite.localData.rotate, point.x, point.y)
    }
}
