/*
 * Works out, for one sprite on a scene timeline measured in milliseconds, which animation phase
 * applies at a given scene time and how far through that phase the sprite is. updateAnimDuration
 * must run first, because it fills the enter, stay and exit durations from the sprite's effects.
 * calProgressAndRenderType then picks Enter, Exit, Stay or None from those durations and the
 * sprite's start and end times. In the stay phase it also asks getDrawableProgress for the
 * drawable's own playback position. Every result is written into one reused RenderItem, so callers
 * must read it before the next call.
 */
package com.jalvetec.kt.module.creative.render.renderer

import com.airbnb.lottie.LottieComposition
import com.google.gson.Gson
import com.jalvetec.kt.module.creative.core.model.SelfLoopSprite
import com.jalvetec.kt.module.creative.core.model.sprite.APNGSprite
import com.jalvetec.kt.module.creative.core.model.sprite.GifSprite
import com.jalvetec.kt.module.creative.core.model.sprite.LottieSprite
import com.jalvetec.kt.module.creative.core.model.sprite.PhotoFrameSprite
import com.jalvetec.kt.module.creative.core.model.sprite.TextSprite
import com.jalvetec.kt.module.creative.core.model.sprite.VideoSprite
import com.jalvetec.kt.module.creative.core.model.sprite.WebPSprite
import com.jalvetec.kt.module.creative.render.drawable.base.BaseSpriteDrawable
import com.jalvetec.kt.module.creative.render.drawable.sprite.APNGDrawable
import com.jalvetec.kt.module.creative.render.drawable.sprite.CreativeLottieDrawable
import com.jalvetec.kt.module.creative.render.drawable.sprite.GifDrawable
import com.jalvetec.kt.module.creative.render.drawable.sprite.SvgPhotoFrameDrawable
import com.jalvetec.kt.module.creative.render.drawable.sprite.TextDrawable
import com.jalvetec.kt.module.creative.render.drawable.sprite.VideoDrawable
import com.jalvetec.kt.module.creative.render.drawable.sprite.WebPDrawable
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.AnimationGraphs
import com.jalvetec.kt.module.entity.local.creative.tempalte.AttachAnim
import com.jalvetec.kt.module.entity.local.creative.tempalte.StayAnim
import com.jalvetec.kt.module.entity.local.creative.tempalte.getEffectDuration
import com.jalvetec.kt.module.entity.local.creative.tempalte.getStayAnimDuration
import com.jalvetec.kt.module.entity.local.creative.tempalte.transformDurationToLong
import com.jalvetec.xlog.JalvetecLogger

/**
 * sprite timeline info
 */
class RenderInfo(
    val sprite: Sprite,
    val spriteDrawable: BaseSpriteDrawable
) {
    /**
     * This single mutable result object is returned by every progress call, and each call
     * overwrites it instead of allocating a new one.
     */
    private val mRenderItem = RenderItem(RenderType.None, 0f, 0f, false)
    /**
     * These durations are in milliseconds and stay 0 until updateAnimDuration runs.
     */
    var enterDuration = 0
    var stayDuration = 0
    var exitDuration = 0

    /**
     * The sprite stores its times in seconds, and toInt truncates the converted value; for
     * example, 1.25 s becomes 1250 ms.
     */
    val startTime: Int
        get() = (sprite.startTime * 1000).toInt()

    val endTime : Int
        get() = (sprite.localData.endTime * 1000).toInt()

    fun updateAnimDuration() {
        enterDuration =
            //文字的入场动画持续时间要根据文字时间决定
            if (spriteDrawable is TextDrawable) {
                // For Write or Type text effects, the enter phase lasts as long as the text
                // drawable's own duration, capped at the sprite's length. For example, a 3000 ms
                // draw in a 2000 ms sprite gives 2000, which is stored back on a TextSprite as 2.0
                // seconds.
                if (sprite.enterEffect?.type == "Write" || sprite.enterEffect?.type == "Type") {
                    (spriteDrawable.getDuration()).coerceAtMost(endTime - startTime).also {
                        if (sprite is TextSprite) sprite.textDrawTime = it / 1000f
                    }
                } else {
                    sprite.enterEffect.getEffectDuration()
                }
            } else {
                sprite.enterEffect.getEffectDuration()
            }
        stayDuration = sprite.stayEffect.getStayAnimDuration()
        exitDuration = sprite.exitEffect.getEffectDuration()
        // This check only logs; the computed durations are kept as they are.
        if (endTime - startTime < 500) {
            JalvetecLogger.e("Sprite duration must greater than 0.5s, current ${(endTime - startTime) / 1000f}!")
        }
        // Overlapping enter and exit phases are only logged; calProgressAndRenderType then gives
        // Enter priority over Exit.
        if (enterDuration + exitDuration > (endTime - startTime)) {
            JalvetecLogger.e("出入场动画时长${enterDuration + exitDuration}大于元素时长${endTime - startTime}")
        }
    }


    /**
     * 获取元素自身动画进度
     * return first 动画进度, second 是否暂停decode
     */
    fun getDrawableProgress(
        sceneTime: Int,
        spriteDrawable: BaseSpriteDrawable
    ): kotlin.Pair<kotlin.Float, kotlin.Boolean> {
        // This default result, progress 0 with decoding not paused, is returned when no
        // composition is loaded, for still photo frames and for drawable types not matched below.
        val selfProgress = 0f to false
        when (spriteDrawable) {
            is CreativeLottieDrawable -> {
                val sprite = sprite
                val lottieComposition = sprite.localData.lottieComposition ?: return selfProgress
                val duration = lottieComposition.duration
                // Looping sprites wrap the time after the enter phase by the composition duration.
                // Non-looping ones play numberOfLoops times and then freeze at 0.5 with decoding
                // paused. Sprites that are not SelfLoopSprite always get 0.5. For example,
                // duration 1000, startTime 0, enter 500 and sceneTime 1750 give 1250 % 1000 / 1000
                // = 0.25.
                return if (sprite is SelfLoopSprite) {
                    (if (sprite.isLoop == true) (sceneTime - startTime - enterDuration) % duration / duration to selfProgress.second
                    else {
                        if (sceneTime > startTime + sprite.numberOfLoops * duration + enterDuration) 0.5f to true
                        else (sceneTime - startTime - enterDuration) % duration / duration to selfProgress.second
                    })
                } else 0.5f to false
            }
            is VideoDrawable -> spriteDrawable.duration.let { duration ->
                return if (duration > 0) {
                    ((sceneTime - startTime - enterDuration) % duration) * 1f / duration to selfProgress.second
                } else {
                    // A non-positive video duration returns progress -1 instead of dividing.
                    JalvetecLogger.d("decoder not init. sceneTime $sceneTime")
                    -1f to selfProgress.second
                }
            }
            is WebPDrawable, is APNGDrawable, is GifDrawable -> {
                // A zero duration falls back to 1000 ms, so the modulo and division below never
                // divide by zero. The loop rules are the same as in the Lottie branch.
                val duration: Float = when (spriteDrawable) {
                    is WebPDrawable -> spriteDrawable.duration
                    is APNGDrawable -> spriteDrawable.duration
                    is GifDrawable -> spriteDrawable.duration
                    else -> 0
                }.toFloat().takeIf { it != 0f } ?: 1000f
                val sprite = sprite
                return if (sprite is SelfLoopSprite) {
                    (if (sprite.isLoop == true) (sceneTime - startTime - enterDuration) % duration / duration to selfProgress.second
                    else {
                        if (sceneTime > startTime + sprite.numberOfLoops * duration + enterDuration) 0.5f to true
                        else (sceneTime - startTime - enterDuration) % duration / duration to selfProgress.second
                    })
                } else 0.5f to false
            }
            is SvgPhotoFrameDrawable -> {
                return if (spriteDrawable.isVideo()) {
                    // Video frames use the same 1000 ms fallback, while still frames keep the
                    // default result.
                    val duration = spriteDrawable.duration.takeIf { it != 0L } ?: 1000L
                    ((sceneTime - startTime - enterDuration) % duration) * 1f / duration to selfProgress.second
                } else {
                    selfProgress
                }
            }
        }
        return selfProgress
    }

    /**
     * 当前时间的渲染类型与进度
     * @return 渲染类型与动画进度
     */
    fun calProgressAndRenderType(sceneTime: Int): RenderItem {
        // Progress stays 0 in the None case and in the stay phase when no stay animation applies.
        var progress = 0f
        // Both ends are inclusive. Outside this window the item becomes None but keeps its
        // previous drawableProgress and pauseDecode.
        if(endTime >= sceneTime && startTime <= sceneTime){
            when {
                // Enter is tested first, so it wins when the enter and exit phases overlap. For
                // example, startTime 1000, enter 500 and sceneTime 1200 give 0.4. An enterDuration
                // of 0 never matches.
                sceneTime - startTime < enterDuration -> {
                    progress = (sceneTime - startTime) * 1f / enterDuration
                    mRenderItem.renderType = RenderType.Enter
                    mRenderItem.progress = progress
                }
                // Exit covers the last exitDuration ms before endTime; for example, endTime 5000,
                // exit 1000 and sceneTime 4500 give 0.5, reaching 1 at endTime.
                exitDuration != 0 && sceneTime + exitDuration >= endTime -> {
                    progress = (sceneTime + exitDuration - endTime) * 1f / exitDuration
                    mRenderItem.renderType = RenderType.Exit
                    mRenderItem.progress = progress
                }
                stayDuration != 0 -> {
                    // 循环的停留动画按停留时长取模；非循环的只在循环次数内计算进度，超出后为0
                    if(!sprite.stayEffect.attachAnim.isNullOrEmpty()) {
                        // Only the first attached animation's JSON data is read, and it is parsed
                        // again on every call.
                        val stayAnim = Gson().fromJson(sprite.stayEffect.attachAnim!![0].data, StayAnim::class.java)
                        val loopTime = sceneTime - startTime - enterDuration
                        // loopTime is counted from the end of the enter phase. A non-looping stay
                        // animation stops advancing once loopTime passes its duration times count,
                        // leaving progress at 0.
                        if (stayAnim.loop || loopTime < stayAnim.transformDurationToLong() * stayAnim.count) {
                            progress = loopTime % stayDuration * 1f / stayDuration
                        }
                    } else if (!sprite.stayEffect.animationGraphs.isNullOrEmpty()) {
                        val loopTime = (sceneTime - startTime - enterDuration)
                        // For an animation graph, progress grows as loopTime divided by
                        // stayDuration until the graph's own duration is reached, and then holds
                        // at 1.
                        progress = if(loopTime < (sprite.stayEffect.animationGraphs!![0]).transformDurationToLong()) loopTime * 1f / stayDuration
                            else 1f
                    }

                    // The stay phase also carries the drawable's own playback progress and its
                    // pause flag.
                    val drawableProgress = getDrawableProgress(sceneTime, spriteDrawable)
                    mRenderItem.apply {
                        renderType = RenderType.Stay
                        this.progress = progress
                        this.drawableProgress = drawableProgress.first
                        pauseDecode = drawableProgress.second
                    }
                }
                else -> {
                    // Without a stay animation the sprite is still reported as Stay with progress
                    // 0, and only the drawable progress advances.
                    val drawableProgress = getDrawableProgress(sceneTime, spriteDrawable)
                    mRenderItem.apply {
                        renderType = RenderType.Stay
                        this.progress = progress
                        this.drawableProgress = drawableProgress.first
                        pauseDecode = drawableProgress.second
                    }
                }
            }
        }
        else{
            mRenderItem.apply {
                renderType = RenderType.None
                this.progress = progress
            }
        }
        return mRenderItem
    }

    /**
     * This marks the shared item as Self with zero progress and leaves pauseDecode unchanged.
     */
    fun getSelfRenderType(): RenderItem {
        mRenderItem.apply {
            renderType = RenderType.Self
            progress = 0f
            drawableProgress = 0f
        }
        return mRenderItem
    }

    /**
     * This gives the playback length in milliseconds of the sprite's own media. It is 0 when the
     * sprite and drawable types do not match or no composition is loaded.
     */
    val selfDuration: Int
        get() = when (sprite) {
            //lottie 时长都以毫秒为单位
            is LottieSprite -> {
                sprite.localData.lottieComposition?.duration?.toInt() ?: 0
            }
            is GifSprite -> if (spriteDrawable is GifDrawable) spriteDrawable.duration else 0
            is APNGSprite -> if (spriteDrawable is APNGDrawable) spriteDrawable.duration else 0
            is WebPSprite -> if (spriteDrawable is WebPDrawable) spriteDrawable.duration else 0
            is VideoSprite -> if (spriteDrawable is VideoDrawable) spriteDrawable.duration.toInt() else 0
            is PhotoFrameSprite -> if (spriteDrawable is SvgPhotoFrameDrawable) spriteDrawable.duration.toInt() else 0
            else -> {
                0
            }
        }

}
