/*
 * Builds optional enter and exit gesture renderers for a sprite, applying the same selection rules
 * to both effects.
 */
package com.jalvetec.laihuabase.creative.renderer

import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.TextSprite
import com.jalvetec.laihuabase.model.TransformEffect
import kotlin.Pair

object GestureRendererFactory {


    fun createGestureRenderer(sprite: Sprite): Pair<IGestureRenderer?, IGestureRenderer?> {
        val creator: (TransformEffect?) -> IGestureRenderer? = {
            val hand = it?.hand
            when {
                // A text sprite with a write effect gets a text renderer with fixed offsets, even
                // when it has no hand URL.
                sprite is TextSprite && it?.type == ValueOf.ElementsAniType.write -> {
                    TextGestureRender(31f, 82f)
                }
                // No renderer is made for a missing effect, a none effect, or a hand with a null
                // or blank URL; this check makes both non-null assertions below hold.
                it == null || it.type == ValueOf.ElementsAniType.none || hand?.url.isNullOrBlank() -> {
                    null
                }
                else -> {
                    // The hand's anchor point becomes the offset subtracted from each draw
                    // position.
                    GestureRenderer(hand!!.url!!, hand.anchorPointX, hand.anchorPointY)
                }
            }
        }
        val enterRenderer = creator(sprite.enterEffect)
        val exitRenderer = creator(sprite.exitEffect)
        return Pair(enterRenderer, exitRenderer)
    }


}
