/*
 * Maps a scene-wide progress fraction onto one animation's own 0..1 progress and passes it to a
 * subclass that transforms the canvas. `draw` asks `TimeLineHelper` whether the progress falls
 * inside this animation's window, then calls `onDraw` and reports whether it drew.
 */
package com.jalvetec.kt.module.meta.home.editor.animation

import android.graphics.Canvas
import android.graphics.PointF
import com.jalvetec.kt.module.entity.http.template.animation.SpriteAnimation
import com.jalvetec.kt.module.meta.home.editor.utils.TimeLineHelper

abstract class AbsSpriteAnimator(
        private val sceneDuration: Float,
        spriteStartTime: Float,
        animation: SpriteAnimation
) {
    private val start = spriteStartTime + animation.timePart.start
    private val duration = animation.timePart.duration
    private val timeLineHelper = TimeLineHelper(sceneDuration, start, duration)

    fun draw(canvas: Canvas, progress: Float, centrePointF: PointF) :Boolean{
        return if(timeLineHelper.inTime(progress)) {
            val realTime = progress * sceneDuration
            // Converts to scene time and rebases it on the window: with sceneDuration 10, start 2,
            // duration 4 and progress 0.3, realTime is 3 and onDraw gets 0.25.
            onDraw(canvas, (realTime - start) / duration, centrePointF)
            return true
        }else{
            false
        }
    }

    protected abstract fun onDraw(canvas: Canvas, animationProgress: Float, centrePointF: PointF)
}
