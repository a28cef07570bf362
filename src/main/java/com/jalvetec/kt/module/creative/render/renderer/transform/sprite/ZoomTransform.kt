/*
 * Scales a sprite about its view-box centre for the pop-in and pop-out effects, posting a scale
 * onto the base class's tempMatrix each time calculateTransform runs with a progress value. The
 * pivot is mapped through tempMatrix once and then cached, so it reflects whatever tempMatrix held
 * on first use.
 */
package com.jalvetec.kt.module.creative.render.renderer.transform.sprite

import android.graphics.PointF
import android.view.animation.AnticipateInterpolator
import android.view.animation.OvershootInterpolator

import com.jalvetec.framework.utils.MatrixUtils
import com.jalvetec.kt.module.creative.render.renderer.RenderType
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.Resolution
import com.jalvetec.kt.module.entity.local.creative.tempalte.TransformEffect

/**
 * Des:图片组件缩放效果
 */
class ZoomTransform(sprite: Sprite, transformEffect: TransformEffect, renderType: RenderType, resolution: Resolution) :
    BaseTransform(sprite, transformEffect, renderType, resolution) {
    private val zoomInInterpolator = OvershootInterpolator()
    private val zoomOutInterpolator = AnticipateInterpolator()

    /**
     * Computed lazily on first access and never refreshed, so later changes to tempMatrix or
     * viewBox do not move the pivot.
     */
    private val pointF: PointF by lazy {
        MatrixUtils.getPointByMatrix(tempMatrix, viewBox.width() / 2f, viewBox.height() / 2f)
    }

    override fun calculateTransform(progress: Float) {
        when(animType){
            "PopIn" -> {
                // OvershootInterpolator returns 0 at progress 0 and 1 at progress 1, passing above
                // 1 in between, so the sprite grows from nothing, briefly exceeds full size, then
                // settles.
                val scale = zoomInInterpolator.getInterpolation(progress)
                tempMatrix.postScale(scale, scale, pointF.x, pointF.y)
            }
            "PopOut" -> {
                // AnticipateInterpolator dips below 0 early, so 1 minus it first rises above 1 and
                // then falls to 0 at progress 1. Any other animType leaves the matrix untouched.
                val scale = 1- zoomOutInterpolator.getInterpolation(progress)
                tempMatrix.postScale(scale, scale, pointF.x, pointF.y)
            }
        }
    }
}
