/*
 * Shrinks a sprite to nothing by scaling the canvas by one minus the animation progress about the
 * centre point; progress 0.25 draws it at three-quarter size.
 */
package com.jalvetec.kt.module.meta.home.editor.animation

import android.graphics.Canvas
import android.graphics.PointF
import com.jalvetec.kt.module.entity.http.template.animation.SpriteAnimation

class ScaleOutSpriteAnimator(
        sceneDuration: Float,
        spriteStartTime: Float,
        animation: SpriteAnimation
) : AbsSpriteAnimator(sceneDuration, spriteStartTime, animation) {

    override fun onDraw(canvas: Canvas, animationProgress: Float, centrePointF: PointF) {
        canvas.scale(1 - animationProgress, 1 - animationProgress, centrePointF.x, centrePointF.y)
    }
}
