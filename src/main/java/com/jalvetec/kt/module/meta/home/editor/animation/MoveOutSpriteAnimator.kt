/*
 * Slides a sprite away by translating the canvas from zero to a full design width or height as
 * progress rises. It reads the same `MoveInAnimationValue` direction codes as the move-in
 * animator; other value types or codes leave the canvas where it is.
 */
package com.jalvetec.kt.module.meta.home.editor.animation

import android.graphics.Canvas
import android.graphics.PointF
import com.jalvetec.kt.module.entity.http.template.animation.SpriteAnimation
import com.jalvetec.kt.module.entity.http.template.animation.value.MoveInAnimationValue
import com.jalvetec.kt.module.entity.http.template.common.Size

class MoveOutSpriteAnimator(
        sceneDuration: Float,
        designSize: Size,
        spriteStartTime: Float,
        private val animation: SpriteAnimation
) : AbsSpriteAnimator(sceneDuration, spriteStartTime, animation) {
    private val width = designSize.width
    private val height = designSize.height

    override fun onDraw(canvas: Canvas, animationProgress: Float, centrePointF: PointF) {
        var dx = 0f
        var dy = 0f
        val animationValue = animation.value
        if (animationValue is MoveInAnimationValue) {
            // direction: 0 left, 1 right, 2 up, 3 down
            when (animationValue.direction) {
                0 -> {
                    // Width 400 and progress 0.25 give dx -100; at progress 1 the sprite has moved
                    // a full width left.
                    dx = -width * animationProgress
                }
                1 -> {
                    dx = width * animationProgress
                }
                2 -> {
                    dy = -height * animationProgress

                }
                3 -> {
                    dy = height * animationProgress
                }
            }
        }
        canvas.translate(dx, dy)
    }
}
