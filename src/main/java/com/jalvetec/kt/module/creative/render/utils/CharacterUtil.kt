/*
 * Builds, times and selects character sprites. It chooses a drawable from the sprite's type string
 * and reads tone and duration through class checks. Sprite or renderer lists are filtered down to
 * at most the first two that pass isValidateAITalk. calcAnimDuration then turns a requested length
 * into a whole number of character loops.
 */
package com.jalvetec.kt.module.creative.render.utils

import com.jalvetec.framework.utils.ext.clampMin
import com.jalvetec.kt.module.aitalk.render.renderer.CharacterRenderer
import com.jalvetec.kt.module.creative.core.model.ext.isValidateAITalk
import com.jalvetec.kt.module.creative.core.model.sprite.LottieSprite
import com.jalvetec.kt.module.creative.core.model.sprite.WebPSprite
import com.jalvetec.kt.module.creative.render.drawable.base.BaseSpriteDrawable
import com.jalvetec.kt.module.creative.render.drawable.sprite.CreativeLottieDrawable
import com.jalvetec.kt.module.creative.render.drawable.sprite.WebPDrawable
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.Scene

object CharacterUtil {
    /**
     * "Lottie" sprites get MAX_SCALE. For "WebP" the sprite is cast to WebPSprite, which throws
     * ClassCastException if the type string and the class disagree. Any other type throws
     * IllegalArgumentException, so callers must validate first.
     */
    fun getCharacterDrawable(sprite: Sprite): BaseSpriteDrawable {
        return when (sprite.type) {
            "Lottie" -> {
                CreativeLottieDrawable(sprite).apply {
                    scaleMode = CreativeLottieDrawable.ScaleMode.MAX_SCALE
                }
            }

            "WebP" -> {
                WebPDrawable(sprite as WebPSprite)
            }

            else -> {
                throw IllegalArgumentException("非角色元素${sprite.type},${sprite.url},请前置检查sprite合法性再传入CharacterRenderer")
            }
        }
    }

    /**
     * Uses the runtime class rather than the type string; sprites of any other class give null.
     */
    fun getCharacterTone(sprite: Sprite): String? {
        return when (sprite) {
            is LottieSprite -> sprite.tone
            is WebPSprite -> sprite.tone
            else -> null
        }
    }

    /**
     * Throws for any drawable other than the two character drawable classes, for example one not
     * made by getCharacterDrawable.
     */
    fun getCharacterDurationMs(spriteDrawable: BaseSpriteDrawable): Int {
        return when (spriteDrawable) {
            is CreativeLottieDrawable -> spriteDrawable.duration
            is WebPDrawable -> spriteDrawable.duration
            else -> throw IllegalArgumentException("非角色类型")
        }
    }

    fun isValidCharacter(sprite: Sprite): Boolean {
        return sprite.isValidateAITalk()
    }

    fun getCharacterListByScene(scene: Scene): List<Sprite> {
        return getCharacterListBySprites(scene.sprites)
    }

    /**
     * Keeps input order; with fewer than two valid sprites the result is shorter, and an empty
     * input gives an empty list.
     */
    fun getCharacterListBySprites(sprites: List<Sprite>): List<Sprite> {
        return sprites.filter {
            isValidCharacter(it)
        }.take(2)
    }

    /**
     * Validity is checked on each renderer's sprite before mapping, so the result follows renderer
     * order and is capped at two.
     */
    fun getCharacterListByRenderer(characterRenderers: List<CharacterRenderer>): List<Sprite> {
        return characterRenderers.filter { isValidCharacter(it.sprite) }
            .map { it.sprite }.take(2)
    }

    /**
     * 通过传进来的duration，算出我们动画的duration
     */
    fun calcAnimDuration(durationMs: Long, characterDurationMs: Long): Long {
        // Example: 2600 / 1000 gives ratio 2.6, which rounds up to 3 and returns 3000. 2500 / 1000
        // gives 2.5, and a fraction of exactly 0.5 rounds down, returning 2000. 300 / 1000 gives
        // 0.3, which rounds to 0, is raised to 1 and returns 1000.
        val ratio = durationMs.toFloat() / characterDurationMs
        // rounded loop count, at least one
        val used = (ratio.toInt() + if (ratio % 1 > 0.5) 1 else 0).clampMin(1)
        return used * characterDurationMs
    }
}
