/*
 * Rocks a sprite through one sine cycle, up to 30 degrees each way. The pivot is the midpoint of
 * the first and fourth vertex points, worked out once at construction. rotate adds the swing to
 * the sprite's own angle.
 */
package com.jalvetec.laihuabase.creative.renderer.transform

import android.view.animation.CycleInterpolator
import com.jalvetec.framework.utils.MatrixUtils
import com.jalvetec.laihuabase.creative.renderer.RenderType
import com.jalvetec.laihuabase.model.Resolution
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.TransformEffect

class SwingTransform(
    sprite: Sprite,
    transformEffect: TransformEffect,
    renderType: RenderType,
    resolution: Resolution
) : BaseTransform(sprite, transformEffect, renderType, resolution) {

    /**
     * Four x,y pairs, filled in init; entries 0,1 and 6,7 set the pivot.
     */
    private val vertex = FloatArray(8)
    private val range = 30
    private val interpolator by lazy { CycleInterpolator(1f) }

    init {
        MatrixUtils.getVertexPoints(vertex, originalMatrix, viewBox)
    }

    override fun calculateTransform(progress: Float) {
        rotate = sprite.localData.rotate
        // Progress 0.25 gives 30, 0.5 gives about 0, and 0.75 gives -30.
        val value = interpolator.getInterpolation(progress) * range
        tempMatrix.postRotate(value, (vertex[0] + vertex[6]) / 2, (vertex[1] + vertex[7]) / 2)
        rotate = rotate + value
    }
}
