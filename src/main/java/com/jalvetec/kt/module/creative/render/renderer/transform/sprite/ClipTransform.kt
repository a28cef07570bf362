/*
 * Builds, for each progress value, a rectangle inside the inherited width and height and stores it
 * in the inherited clipRect. For Enter the rectangle starts empty at one edge and grows to the
 * full area. For Exit it starts full and shrinks toward an edge. The effect's direction letter
 * picks the edge.
 */
package com.jalvetec.kt.module.creative.render.renderer.transform.sprite

import android.graphics.RectF

import com.jalvetec.kt.module.creative.render.renderer.RenderType
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.Resolution
import com.jalvetec.kt.module.entity.local.creative.tempalte.TransformEffect

class ClipTransform(
    sprite: Sprite,
    transformEffect: TransformEffect,
    renderType: RenderType,
    resolution: Resolution
) :
    BaseTransform(sprite, transformEffect, renderType, resolution) {

    override fun calculateTransform(progress: Float) {
        // A renderType or direction outside these eight pairs matches no branch, so clipRect keeps
        // whatever value it already had.
        when {
            renderType == RenderType.Enter && effect.direction == "e" -> {
                // Example: with width 200 and progress 0.25 the rectangle is RectF(0, 0, 50,
                // height), a band that widens rightward from the left edge.
                clipRect = RectF(0f, 0f, width * progress, height)
            }
            renderType == RenderType.Enter && effect.direction == "w" -> {
                clipRect = RectF(width - width * progress, 0f, width, height)
            }
            renderType == RenderType.Enter && effect.direction == "s" -> {
                clipRect = RectF(0f, 0f, width, height * progress)
            }
            renderType == RenderType.Enter && effect.direction == "n" -> {
                clipRect = RectF(0f, height - height * progress, width, height)
            }
            // Exit with direction "w" is full width at progress 0 and narrows toward the left
            // edge, reaching zero width at progress 1.
            renderType == RenderType.Exit && effect.direction == "w" -> {
                clipRect = RectF(0f, 0f, width - width * progress, height)
            }
            renderType == RenderType.Exit && effect.direction == "e" -> {
                clipRect = RectF(width * progress, 0f, width, height)
            }
            renderType == RenderType.Exit && effect.direction == "n" -> {
                clipRect = RectF(0f, 0f, width, height - height * progress)
            }
            renderType == RenderType.Exit && effect.direction == "s" -> {
                clipRect = RectF(0f, height * progress, width, height)
            }
        }
    }

}
