/*
 * Measures how far the sprite's edge lies from the relevant canvas side for a directional enter or
 * exit. It then passes progress, that distance, animType and tempMatrix to transformMatrix.
 */
package com.jalvetec.laihuabase.creative.renderer.transform

import android.graphics.RectF
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.renderer.RenderType
import com.jalvetec.laihuabase.creative.renderer.transformMatrix
import com.jalvetec.laihuabase.model.Resolution
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.TransformEffect

/**
 * 矩阵类进出场动画变化扩展
 */
class MatrixTransform(
    sprite: Sprite,
    transformEffect: TransformEffect,
    renderType: RenderType,
    resolution: Resolution
) : BaseTransform(sprite, transformEffect, renderType, resolution) {

    /**
     * Because this is lazy, it is mapped from tempMatrix on the first calculateTransform call,
     * after transform has set tempMatrix to that frame's base matrix. Later frames reuse it
     * unchanged.
     */
    private val bounds: RectF by lazy {
        RectF().apply {
            tempMatrix.mapRect(this, viewBox)
        }
    }

    override fun calculateTransform(progress: Float) {

        //视图框边界到画布边缘的距离
        var right = 0
        var bottom = 0

        // Left uses the sprite's right edge and right uses canvasWidth minus its left edge. For
        // example, canvasWidth 1080 and bounds.left 700.4 give Math.round(379.6) = 380. Types
        // matching no branch pass 0 for both distances.
        if (animType == ValueOf.ElementsAniType.leftOut || animType == ValueOf.ElementsAniType.leftIn) {
            right = Math.round(bounds.right)
        } else if (animType == ValueOf.ElementsAniType.upOut || animType == ValueOf.ElementsAniType.upIn) {
            bottom = Math.round(bounds.bottom)
        } else if (animType == ValueOf.ElementsAniType.rightOut || animType == ValueOf.ElementsAniType.rightIn) {
            right = Math.round(canvasWidth - bounds.left)
        } else if (animType == ValueOf.ElementsAniType.bottomOut || animType == ValueOf.ElementsAniType.bottomIn) {
            bottom = Math.round(canvasHeight - bounds.top)
        }

        transformMatrix(progress,right,bottom,animType,tempMatrix)
    }

}
