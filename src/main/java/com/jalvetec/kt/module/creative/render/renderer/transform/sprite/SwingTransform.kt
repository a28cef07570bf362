/*
 * Swings the sprite once back and forth, up to 30 degrees, about the midpoint of vertex points 0
 * and 3 of its original placement. The angle comes from a one-cycle CycleInterpolator and is also
 * added to rotate, starting from the sprite's own rotation.
 */
package com.jalvetec.kt.module.creative.render.renderer.transform.sprite

import android.view.animation.CycleInterpolator

import com.jalvetec.framework.utils.MatrixUtils
import com.jalvetec.kt.module.creative.render.renderer.RenderType
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.Resolution
import com.jalvetec.kt.module.entity.local.creative.tempalte.TransformEffect

class SwingTransform(
    sprite: Sprite,
    transformEffect: TransformEffect,
    renderType: RenderType,
    resolution: Resolution
) :
    BaseTransform(sprite, transformEffect, renderType, resolution) {

    /**
     * Four x, y pairs filled once at construction; the pivot uses indices 0, 1, 6 and 7.
     */
    private val vertex = FloatArray(8)
    private val range = 30
    private val interpolator = CycleInterpolator(1f)

    init {
        MatrixUtils.getVertexPoints(vertex, originalMatrix, viewBox)
    }

    override fun calculateTransform(progress: Float) {
        rotate = sprite.localData.rotate
        // Example: progress 0.25 gives +30 degrees, 0.75 gives −30, and 0, 0.5 and 1 give 0.
        val func = interpolator.run {
            getInterpolation(progress) * range
        }
        tempMatrix.postRotate(
            func,
            (vertex[0] + vertex[6]) / 2,
            (vertex[1] + vertex[7]) / 2
        )
        // Starts from the sprite's rotation each call, so rotate is the total angle and earlier
        // frames do not stack.
        rotate += func
    }

}
