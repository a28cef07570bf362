/*
 * Flips the sprite about its centre, along x for horizontalFlip and along y otherwise. It scales
 * tempMatrix between an unrotate and a rotate so the flip axis follows the sprite's tilt.
 */
package com.jalvetec.laihuabase.creative.renderer.transform

import android.graphics.PointF
import com.jalvetec.framework.utils.MatrixUtils
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.renderer.RenderType
import com.jalvetec.laihuabase.model.Resolution
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.TransformEffect

/**
 * 翻转类进出场动画变化
 */
class FlipTransform(sprite: Sprite, transformEffect: TransformEffect, renderType: RenderType, resolution: Resolution
) : BaseTransform(sprite, transformEffect, renderType, resolution) {

    private var point = PointF()

    init {
        point = MatrixUtils.getPointByMatrix(originalMatrix, viewBox.width() / 2f, viewBox.height() / 2f)
    }

    override fun calculateTransform(progress: Float) {

        // The scale is piecewise linear: 1 at progress 0, 0 at 0.25, -1 (mirrored) at 0.5, 0 at
        // 0.75 and 1 at 1. Progress outside 0..1 gives 0, which collapses the sprite.
        val scale = if (progress >= 0f && progress <= 0.5f) -4 * progress + 1 else if (progress >= 0.5f && progress <= 1) 4 * progress - 3 else 0f
        //翻转缩放
        tempMatrix.postRotate(-sprite.localData.rotate, point.x, point.y)
        if (animType == ValueOf.ElementsAniType.horizontalFlip) {
            tempMatrix.postScale(scale, 1f, point.x, point.y)
        } else {
            tempMatrix.postScale(1f, scale, point.x, point.y)
        }
        tempMatrix.postRotate(sprite.localData.rotate, point.x, point.y)
    }
}
