/*
 * Fades a sprite in or out by setting only the inherited alpha, on a 0 to 255 scale, from the
 * frame progress, leaving matrix and clip alone. Any other animType leaves alpha at its previous
 * value, which starts as the sprite's opacity times 255.
 */
package com.jalvetec.laihuabase.creative.renderer.transform

import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.renderer.RenderType
import com.jalvetec.laihuabase.model.Resolution
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.TransformEffect

/**
 * 渐现渐隐类进出场动画变化
 */
class AlphaTransform(
    sprite: Sprite,
    transformEffect: TransformEffect,
    renderType: RenderType,
    resolution: Resolution
) : BaseTransform(sprite, transformEffect, renderType, resolution) {

    private val fadeInInterpolator = AccelerateInterpolator()
    private val fadeOutInterpolator = DecelerateInterpolator()

    override fun calculateTransform(progress: Float) {
        when (animType) {
            ValueOf.ElementsAniType.fadeIn -> {
                // The default accelerate curve is progress squared, so progress 0.5 gives (0.25 *
                // 255).toInt() = 63.
                alpha = (fadeInInterpolator.getInterpolation(progress) * 255).toInt()
            }
            ValueOf.ElementsAniType.fadeOut -> {
                // The default decelerate curve is 1 - (1 - p)^2, so progress 0.5 gives 0.75 and
                // alpha (0.25 * 255).toInt() = 63, and progress 1 gives 0.
                alpha = ((1 - fadeOutInterpolator.getInterpolation(progress)) * 255).toInt()
            }
        }
    }

}
