/*
 * Spins a sprite through one full turn as progress goes from 0 to 1. The pivot is the centre of
 * viewBox mapped through originalMatrix at construction. whirl_CW turns by positive degrees, and
 * any other animType turns by negative degrees.
 */
package com.jalvetec.laihuabase.creative.renderer.transform

import android.graphics.RectF
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.renderer.RenderType
import com.jalvetec.laihuabase.model.Resolution
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.TransformEffect

class TurnTransform(
    sprite: Sprite,
    transformEffect: TransformEffect,
    renderType: RenderType,
    resolution: Resolution
) : BaseTransform(sprite, transformEffect, renderType, resolution) {

    /**
     * Filled once in init, so the pivot stays fixed.
     */
    private val bounds = RectF()

    init {
        originalMatrix.mapRect(bounds, viewBox)
    }

    override fun calculateTransform(progress: Float) {
        rotate = sprite.localData.rotate
        // Example: progress 0.25 gives 90 for whirl_CW and -90 otherwise.
        val value = progress * if (animType != ValueOf.ElementsAniType.whirl_CW) -360 else 360
        tempMatrix.postRotate(value, bounds.left + bounds.width() / 2, bounds.top + bounds.height() / 2)
        rotate = rotate + value
    }

}
