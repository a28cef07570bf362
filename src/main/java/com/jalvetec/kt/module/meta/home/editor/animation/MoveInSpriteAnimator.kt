/*
 * Slides a sprite into place by translating the canvas from a full design-size offset toward zero
 * as progress rises. The axis and sign come from the `MoveInAnimationValue` direction code; any
 * other value type or direction code leaves the canvas untranslated.
 */
package com.jalvetec.kt.module.meta.home.editor.animation

import android.graphics.Canvas
import android.graphics.PointF
import com.jalvetec.kt.module.entity.http.template.animation.SpriteAnimation
import com.jalvetec.kt.module.entity.http.template.animation.value.MoveInAnimationValue
import com.jalvetec.kt.module.entity.http.template.common.Size

class MoveInSpriteAnimator(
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
                    // At progress 0 the sprite sits a full width to the left and at 1 it is in
                    // place; width 400 and progress 0.25 give dx -300.
                    dx = width * (animationProgress - 1)
                }
                1 -> {
                    dx = width * (1 - animationProgress)
                }
                2 -> {
                    dy = height * (animationProgress - 1)

                }
                3 -> {
                    // Entering from below: height 600 and progress 0.5 give dy 300.
                    dy = height * (1 - animationProgress)
                }
            }
        }
        canvas.translate(dx, dy)
    }
}
