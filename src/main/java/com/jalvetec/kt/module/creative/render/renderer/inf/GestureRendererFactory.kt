/*
 * Builds an optional enter and an optional exit gesture renderer for a sprite. Each of the
 * sprite's two effects goes through the same private selection, which gives a text writing
 * renderer, a hand image renderer, or null.
 */
package com.jalvetec.kt.module.creative.render.renderer.inf

import com.jalvetec.kt.module.creative.core.model.sprite.TextSprite
import com.jalvetec.kt.module.creative.render.renderer.GestureRenderer
import com.jalvetec.kt.module.creative.render.renderer.TextGestureRender
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.Resolution
import com.jalvetec.kt.module.entity.local.creative.tempalte.TransformEffect

object GestureRendererFactory {

    /**
     * 根据贴图是否被赋予手势动画抽象为 IGestureRenderer
     */
    private fun createRenderer(sprite: Sprite, resolution: Resolution, effect: TransformEffect?): IGestureRenderer? {
        val hand = effect?.hand
        // A text sprite with a Write effect gets the text renderer even when the effect has no
        // hand image, so this check must come before the hand checks.
        if (sprite is TextSprite && effect?.type == "Write") {
            return TextGestureRender(31f, 82f, resolution)
        }

        if (effect == null || effect.type == "None" || hand == null || hand.url.isNullOrBlank()) return null

        return GestureRenderer(hand.url, hand.anchorPointX, hand.anchorPointY)
    }

    fun createGestureRenderer(sprite: Sprite, resolution: Resolution): Pair<IGestureRenderer?, IGestureRenderer?> {
        val enterRender = createRenderer(sprite, resolution, sprite.enterEffect)
        val exitRender = createRenderer(sprite, resolution, sprite.exitEffect)
        // First is the enter renderer and second is the exit renderer; either one may be null.
        return Pair(enterRender, exitRender)
    }
}
