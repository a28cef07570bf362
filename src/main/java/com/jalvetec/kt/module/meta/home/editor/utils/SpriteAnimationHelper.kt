/*
 * Builds the list of animators for one sprite once, at construction, from its timeline animation
 * entries, then draws all of them on each frame. The scene's duration and size and the sprite's
 * start time go to each animator. The type code picks the animator class, and unknown codes are
 * logged and skipped. Drawing reaches every animator in list order with the same canvas, progress
 * and centre point.
 */
package com.jalvetec.kt.module.meta.home.editor.utils

import android.graphics.Canvas
import android.graphics.PointF
import com.jalvetec.kt.module.entity.http.template.Scene
import com.jalvetec.kt.module.entity.http.template.animation.SpriteAnimation
import com.jalvetec.kt.module.entity.http.template.common.Size
import com.jalvetec.kt.module.entity.http.template.sprite.Sprite
import com.jalvetec.kt.module.meta.home.editor.animation.AbsSpriteAnimator
import com.jalvetec.kt.module.meta.home.editor.animation.FadeInSpriteAnimator
import com.jalvetec.kt.module.meta.home.editor.animation.FadeOutSpriteAnimator
import com.jalvetec.kt.module.meta.home.editor.animation.MoveInSpriteAnimator
import com.jalvetec.kt.module.meta.home.editor.animation.MoveOutSpriteAnimator
import com.jalvetec.kt.module.meta.home.editor.animation.ScaleInSpriteAnimator
import com.jalvetec.kt.module.meta.home.editor.animation.ScaleOutSpriteAnimator
import com.jalvetec.xlog.LogUtils

class SpriteAnimationHelper(scene: Scene, private val sprite: Sprite) {

    /**
     * Stays null until a supported animation is found, so a sprite with none draws nothing.
     */
    private var animators: MutableList<AbsSpriteAnimator>? = null
    private val sceneDuration: Float = scene.info.duration
    private val sceneSize: Size = scene.format.size

    init {
        initAnimators()
    }

    private fun initAnimators() {
        val sceneStart = sprite.timeLine.timePart.start
        val animations: List<SpriteAnimation>? = sprite.timeLine.animations
        // Types 1 to 4 also receive the scene size; the scale animators, 7 and 8, get only
        // duration, start and the animation.
        animations?.forEach { animation ->
            val animator: AbsSpriteAnimator? = when (animation.type) {
                // 一进
                1 -> MoveInSpriteAnimator(sceneDuration, sceneSize, sceneStart, animation)
                // 二出
                2 -> MoveOutSpriteAnimator(sceneDuration, sceneSize, sceneStart, animation)
                // 渐显
                3 -> FadeInSpriteAnimator(sceneDuration, sceneSize, sceneStart, animation)
                // 渐隐
                4 -> FadeOutSpriteAnimator(sceneDuration, sceneSize, sceneStart, animation)
                // 放大动画
                7 -> ScaleInSpriteAnimator(sceneDuration, sceneStart, animation)
                // 缩小动画
                8 -> ScaleOutSpriteAnimator(sceneDuration, sceneStart, animation)
                else -> {
                    LogUtils.d("SpriteAnimationHelper >> 不支持的动画类型: ${animation.type}")
                    null
                }
            }
            if (animator != null) {
                LogUtils.d("SpriteAnimationHelper >> 动画类型: ${animation.type}")
                (animators ?: mutableListOf<AbsSpriteAnimator>().apply { animators = this }).add(animator)
            }

        }
    }

    /**
     * Passes the same progress and centre point to every animator, in timeline order.
     */
    fun draw(canvas: Canvas, progress: Float, centrePointF: PointF) {
        animators?.forEach {
            it.draw(canvas, progress, centrePointF)
        }
    }
}
