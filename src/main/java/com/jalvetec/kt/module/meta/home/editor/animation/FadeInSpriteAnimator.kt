/*
 * Fades a sprite in by opening an off-screen layer over the whole design area whose alpha grows
 * with animation progress; later drawing lands in that layer.
 */
package com.jalvetec.kt.module.meta.home.editor.animation

import android.graphics.Canvas
import android.graphics.PointF
import com.jalvetec.kt.module.entity.http.template.animation.SpriteAnimation
import com.jalvetec.kt.module.entity.http.template.common.Size

class FadeInSpriteAnimator(
        sceneDuration: Float,
        private val designSize: Size,
        spriteStartTime: Float,
        animation: SpriteAnimation
) : AbsSpriteAnimator(sceneDuration, spriteStartTime, animation) {

    override fun onDraw(canvas: Canvas, animationProgress: Float, centrePointF: PointF) {
        // Progress 0.5 gives alpha 127; the layer stays on the canvas stack until a restore pops
        // it.
        canvas.saveLayerAlpha(0f, 0f, designSize.width, designSize.height, (255 * animationProgress).toInt())
    }
}
