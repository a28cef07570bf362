/*
 * Swings the sprite once back and forth, up to 45 degrees, about the midpoint of the first two
 * vertex points of its original placement. A one-cycle CycleInterpolator shapes the angle, and
 * rotate is set to the sprite's base rotation plus the current swing.
 */
package com.jalvetec.kt.module.creative.render.renderer.transform.sprite

import android.view.animation.CycleInterpolator

import com.jalvetec.framework.utils.MatrixUtils
import com.jalvetec.kt.module.creative.render.renderer.RenderType
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.Resolution
import com.jalvetec.kt.module.entity.local.creative.tempalte.TransformEffect

class SwayTopTransform(
    sprite: Sprite,
    transformEffect: TransformEffect,
    renderType: RenderType,
    resolution: Resolution
) :
    BaseTransform(sprite, transformEffect, renderType, resolution) {

    /**
     * Four x, y pairs filled once at construction; indices 0 to 3 give the pivot.
     */
    private val vertex = FloatArray(8)
    private val range = 45
    private val interpolator = CycleInterpolator(1f)
    init {
        MatrixUtils.getVertexPoints(
            vertex,
            originalMatrix, viewBox
        )
    }

    override fun calculateTransform(progress: Float) {
        rotate = sprite.localData.rotate
        // A one-cycle sine: progress 0.25 gives +45, 0.75 gives −45, and 0, 0.5 and 1 give 0.
        val func = interpolator.run {
            getInterpolation(progress) * range
        }
        tempMatrix.postRotate(
            func,
            (vertex[0] + vertex[2]) / 2,
            (vertex[1] + vertex[3]) / 2
        )
        // rotate is reset from the sprite each frame and then increased, so it holds the total
        // angle and never accumulates across frames.
        rotate += func
    }

}
