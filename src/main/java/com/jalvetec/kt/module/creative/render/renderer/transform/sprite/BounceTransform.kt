/*
 * Makes a sprite hop upward and back along its own vertical axis. It pivots at a point taken from
 * MatrixUtils for the viewBox centre under originalMatrix.
 */
package com.jalvetec.kt.module.creative.render.renderer.transform.sprite

import android.graphics.PointF
import android.view.animation.CycleInterpolator
import com.jalvetec.framework.utils.MatrixUtils
import com.jalvetec.kt.module.creative.render.renderer.RenderType
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.Resolution
import com.jalvetec.kt.module.entity.local.creative.tempalte.TransformEffect

class BounceTransform(
    sprite: Sprite, transformEffect: TransformEffect, renderType: RenderType, resolution: Resolution
) : BaseTransform(sprite, transformEffect, renderType, resolution) {

    //最大上移当前元素高度的0.3倍
    private var offset = viewBox.height() * sprite.localData.scaleY * 0.3f
    private var point: PointF = PointF()
    private val interpolator = CycleInterpolator(0.5f)

    init {
        point = MatrixUtils.getPointByMatrix(originalMatrix, viewBox.width() / 2, viewBox.height() / 2)
    }

    override fun calculateTransform(progress: Float) {
        // Rotating by -rotate first, then translating, then rotating back makes the lift follow
        // the sprite's tilt rather than the screen's vertical. At progress 0.5, a viewBox 100 high
        // with scaleY 1 rises 30.
        tempMatrix.postRotate(-rotate, point.x, point.y)
        tempMatrix.postTranslate(0f, -(interpolator.getInterpolation(progress) * offset))
        tempMatrix.postRotate(rotate, point.x, point.y)
    }
}
