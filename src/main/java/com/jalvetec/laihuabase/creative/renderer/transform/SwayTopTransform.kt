/*
 * Rocks a sprite back and forth once per progress cycle, up to 45 degrees each way. The pivot is
 * the midpoint of the first two vertex points, worked out once from originalMatrix and viewBox.
 * rotate is set to the sprite's own angle plus the current sway.
 */
package com.jalvetec.laihuabase.creative.renderer.transform

import android.view.animation.CycleInterpolator
import com.jalvetec.framework.utils.MatrixUtils
import com.jalvetec.laihuabase.creative.renderer.RenderType
import com.jalvetec.laihuabase.model.Resolution
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.TransformEffect

class SwayTopTransform(
    sprite: Sprite,
    transformEffect: TransformEffect,
    renderType: RenderType,
    resolution: Resolution
) : BaseTransform(sprite, transformEffect, renderType, resolution) {
    /**
     * Holds four x,y pairs, filled once in init, so the pivot never moves.
     */
    private val vertex = FloatArray(8)
    private val range = 45
    private val interpolator by lazy { CycleInterpolator(1f) }

    init {
        MatrixUtils.getVertexPoints(vertex, originalMatrix, viewBox)
    }

    override fun calculateTransform(progress: Float) {
        rotate = sprite.localData.rotate
        // CycleInterpolator(1f) follows one sine period: progress 0.25 gives 45 and 0.75 gives
        // -45.
        val value = interpolator.getInterpolation(progress) * range
        tempMatrix.postRotate(value, (vertex[0] + vertex[2]) / 2, (vertex[1] + vertex[3]) / 2)
        rotate = rotate + value
    }

}
