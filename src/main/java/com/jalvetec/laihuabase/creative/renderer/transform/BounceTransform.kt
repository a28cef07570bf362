/*
 * Makes the sprite hop once along its own up axis and land back, by post-translating tempMatrix
 * between an unrotate and a rotate about the sprite centre.
 */
package com.jalvetec.laihuabase.creative.renderer.transform

import android.graphics.PointF
import android.view.animation.CycleInterpolator
import com.jalvetec.framework.utils.MatrixUtils
import com.jalvetec.laihuabase.creative.renderer.RenderType
import com.jalvetec.laihuabase.model.Resolution
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.TransformEffect

/**
 * 弹跳类进出场动画变化
 */
class BounceTransform(
    sprite: Sprite,
    transformEffect: TransformEffect,
    renderType: RenderType,
    resolution: Resolution
) : BaseTransform(sprite, transformEffect, renderType, resolution) {

    //弹跳变换距离
    private var offset = viewBox.height() * sprite.localData.scaleY * 0.3f
    //图形中点
    private var point = PointF()

    /**
     * A half-cycle sine is zero at progress 0 and 1 and full at 0.5. For example, a viewBox height
     * of 200 and scaleY 1.5 give an offset of 90, so translateY is -90 at the peak.
     */
    private val interpolator = CycleInterpolator(0.5f)

    init {
        point = MatrixUtils.getPointByMatrix(originalMatrix, viewBox.width() / 2f, viewBox.height() / 2f)
    }

    override fun calculateTransform(progress: Float) {

        //弹跳 垂直方向位移
        val translateY = -interpolator.getInterpolation(progress) * offset
        // Undoing the rotation first makes the vertical shift follow the sprite's tilt rather than
        // the canvas axes.
        tempMatrix.postRotate(-rotate, point.x, point.y)
        tempMatrix.postTranslate(0f, translateY)
        tempMatrix.postRotate(rotate, point.x, point.y)
    }

}
