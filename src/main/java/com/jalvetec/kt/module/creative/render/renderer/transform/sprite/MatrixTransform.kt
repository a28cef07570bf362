/*
 * Slides a sprite on or off the canvas. The travel distance is measured from the sprite's mapped
 * bounds to a canvas edge, chosen by the animation name. The distance, the progress and the name
 * go to the shared transformMatrix helper, which writes into tempMatrix.
 */
package com.jalvetec.kt.module.creative.render.renderer.transform.sprite

import android.graphics.RectF

import com.jalvetec.kt.module.creative.render.renderer.RenderType
import com.jalvetec.kt.module.creative.render.utils.transformMatrix
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.Resolution
import com.jalvetec.kt.module.entity.local.creative.tempalte.TransformEffect

class MatrixTransform(
    sprite: Sprite,
    transformEffect: TransformEffect,
    renderType: RenderType,
    resolution: Resolution
) :
    BaseTransform(sprite, transformEffect, renderType, resolution) {

    //原始矩形
    private val bounds: RectF by lazy {
        // Lazy, so the bounds are taken from tempMatrix as it stands on the first call to
        // calculateTransform and are never updated after that.
        RectF().also {
            tempMatrix.mapRect(it, viewBox)
        }
    }

    /**
     *  进出场动画
     * @param progress Float
     * 通过progress计算出入的matrix
     */
    override fun calculateTransform(progress: Float) {
        // Both distances stay 0 when animType matches none of the eight names.
        var translateX = 0
        var translateY = 0
        // Example: with bounds.left 100, bounds.right 300 and canvasWidth 1080, "LeftIn" or
        // "LeftOut" gives 300, the gap from the right edge to x = 0. "RightIn" or "RightOut" gives
        // 980, the gap from the left edge to the canvas width. Only one axis is set for each name.
        when (animType) {
            "LeftIn"//左进
            -> translateX = Math.round(bounds.right)
            "RightIn" //右进
            -> translateX = Math.round(canvasWidth - bounds.left)
            "RightOut"//右出
            -> translateX = Math.round(canvasWidth - bounds.left)
            "UpIn" -> //上进
                translateY = Math.round(bounds.bottom)
            "UpOut" //上出
            -> translateY = Math.round(bounds.bottom)
            "LeftOut" //左出
            -> translateX = Math.round(bounds.right)
            "DownIn" //下进
            -> translateY = Math.round(canvasHeight - bounds.top)
            "DownOut" //下出
            -> translateY = Math.round(canvasHeight - bounds.top)
        }
        transformMatrix(progress, translateX, translateY, animType, tempMatrix)
    }
}
