/*
 * Scales a sprite about a fixed centre. zoomIn grows it from 0, overshoots past full size and
 * settles at 1. zoomOut grows it slightly, then shrinks it to 0. Any other animType leaves
 * tempMatrix unchanged.
 */
package com.jalvetec.laihuabase.creative.renderer.transform

import android.graphics.PointF
import android.view.animation.AnticipateInterpolator
import android.view.animation.OvershootInterpolator
import com.jalvetec.framework.utils.MatrixUtils
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.renderer.RenderType
import com.jalvetec.laihuabase.model.Resolution
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.TransformEffect

/**
 * 放大缩小动画
 */
class ZoomTransform(
    sprite: Sprite,
    transformEffect: TransformEffect,
    renderType: RenderType,
    resolution: Resolution
) : BaseTransform(sprite, transformEffect, renderType, resolution) {
    /**
     * With the default tension, OvershootInterpolator maps 0 to 0 and 1 to 1 and rises above 1
     * along the way.
     */
    private val zoomInInterpolator by lazy { OvershootInterpolator() }
    /**
     * AnticipateInterpolator dips below 0 before reaching 1, so 1 minus it first rises a little
     * above 1.
     */
    private val zoomOutInterpolator by lazy { AnticipateInterpolator() }
    //缩放中心点
    private val pointF: PointF by lazy {
        // Read on first use from tempMatrix as it stands at that moment, then kept. Later changes
        // to the matrix do not move the centre.
        MatrixUtils.getPointByMatrix(tempMatrix, viewBox.width() / 2, viewBox.height() / 2)
    }

    override fun calculateTransform(progress: Float) {
        if (animType == ValueOf.ElementsAniType.zoomIn) {
            val value = zoomInInterpolator.getInterpolation(progress)
            tempMatrix.postScale(value, value, pointF.x, pointF.y)
        } else if (animType == ValueOf.ElementsAniType.zoomOut) {
            // Progress 0 gives scale 1 and progress 1 gives 0.
            val value = 1 - zoomOutInterpolator.getInterpolation(progress)
            tempMatrix.postScale(value, value, pointF.x, pointF.y)
        }
    }

}
