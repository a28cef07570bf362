/*
 * Fades a sprite by setting the inherited alpha from progress; any animation type other than
 * FadeIn and FadeOut leaves alpha at its opacity-based starting value.
 */
package com.jalvetec.kt.module.creative.render.renderer.transform.sprite

import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.jalvetec.kt.module.creative.render.renderer.RenderType
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.Resolution
import com.jalvetec.kt.module.entity.local.creative.tempalte.TransformEffect

class AlphaTransform(sprite: Sprite, transformEffect: TransformEffect, renderType: RenderType, resolution: Resolution) : BaseTransform(sprite, transformEffect, renderType, resolution) {

    private val fadeInInterpolator = AccelerateInterpolator()
    private val fadeOutInterpolator = DecelerateInterpolator()

    override fun calculateTransform(progress: Float) {
        if (animType == "FadeIn") {
            // The default AccelerateInterpolator curve is t squared, so progress 0.5 gives 0.25 *
            // 255 = 63.
            alpha = (fadeInInterpolator.getInterpolation(progress) * 255).toInt()
        } else if (animType == "FadeOut") {
            // The default DecelerateInterpolator curve is 1-(1-t)², so alpha is (1-t)² * 255,
            // falling quickly from 255 at first and reaching 0 at progress 1.
            alpha = ((1 - fadeOutInterpolator.getInterpolation(progress)) * 255).toInt()
        }
    }
}
