/*
 * Fades a sprite out by opening an off-screen layer over the design area whose alpha falls as
 * animation progress rises.
 */
package com.jalvetec.kt.module.meta.home.editor.animation

import android.graphics.Canvas
import android.graphics.PointF
import com.jalvetec.kt.module.entity.http.template.animation.SpriteAnimation
import com.jalvetec.kt.module.entity.http.template.common.Size

class FadeOutSpriteAnimator(
        sceneDuration: Float,
        private val designSize: Size,
        spriteStartTime: Float,
        animation: SpriteAnimation
) : AbsSpriteAnimator(sceneDuration, spriteStartTime, animation) {

    override fun onDraw(canvas: Canvas, animationProgress: Float, centrePointF: PointF) {
        // Progress 0.25 gives alpha (255 * 0.75).toInt() = 191, and progress 1 gives 0.
        canvas.saveLayerAlpha(0f, 0f, designSize.width, designSize.height, (255 * (1 - animationProgress)).toInt())
    }
}
