/*
 * Spins the sprite one full turn about the centre of its original mapped bounds. The turn is
 * clockwise for "Whirl-App-CW" and counter-clockwise otherwise. The angle is posted onto
 * tempMatrix and added to rotate, which starts from the sprite's rotation.
 */
package com.jalvetec.kt.module.creative.render.renderer.transform.sprite

import android.graphics.RectF

import com.jalvetec.kt.module.creative.render.renderer.RenderType
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.Resolution
import com.jalvetec.kt.module.entity.local.creative.tempalte.TransformEffect

class TurnTransform(
    sprite: Sprite,
    transformEffect: TransformEffect,
    renderType: RenderType,
    resolution: Resolution
) :
    BaseTransform(sprite, transformEffect, renderType, resolution) {

    /**
     * Axis-aligned box of the viewBox under originalMatrix, filled once at construction. Its
     * centre is the pivot on every frame.
     */
    private val bounds = RectF()

    init {
        originalMatrix.mapRect(bounds, viewBox)
    }

    override fun calculateTransform(progress: Float) {
        rotate = sprite.localData.rotate
        // Example: progress 0.5 gives 180 for "Whirl-App-CW" and −180 for any other animType.
        val deltaR = progress * when (animType) {
            "Whirl-App-CW" -> 360
            else -> {
                -360
            }
        }
        tempMatrix.postRotate(
            deltaR,
            bounds.left + bounds.width() / 2,
            bounds.top + bounds.height() / 2
        )
        rotate += deltaR
    }
}
