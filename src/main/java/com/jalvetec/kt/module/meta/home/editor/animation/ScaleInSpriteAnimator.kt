/*
 * Grows a sprite from nothing to full size by scaling the canvas by the animation progress about
 * the given centre point, so progress 0.5 draws it at half size.
 */
package com.jalvetec.kt.module.meta.home.editor.animation

import android.graphics.Canvas
import android.graphics.PointF
import com.jalvetec.kt.module.entity.http.template.animation.SpriteAnimation

class ScaleInSpriteAnimator(
        sceneDuration: Float,
        spriteStartTime: Float,
        animation: SpriteAnimation
) : AbsSpriteAnimator(sceneDuration, spriteStartTime, animation) {

    override fun onDraw(canvas: Canvas, animationProgress: Float, centrePointF: PointF) {
        canvas.scale(animationProgress, animationProgress, centrePointF.x, centrePointF.y)
    }
}
