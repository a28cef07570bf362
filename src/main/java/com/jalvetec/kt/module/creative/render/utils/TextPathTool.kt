/*
 * Animates text being hand-drawn from line segments in pointList, held by TextTool. Each frame,
 * onDraw draws every segment that has already ended in full, and draws the segment whose time
 * window contains currentTime from its start point up to a position interpolated along it.
 * Segments that have not started are skipped. The drawing tip is stored in pointF, and updatePoint
 * copies it into the caller's PointF, so updatePoint reflects the most recent onDraw.
 */
package com.jalvetec.kt.module.creative.render.utils

import android.graphics.Canvas
import android.graphics.PointF
import android.text.Layout
import com.jalvetec.kt.module.creative.render.renderer.inf.HandDraw

/**
 * 文字路径动画
 */
class TextPathTool(textLayout: Layout) : TextTool(textLayout), HandDraw {

    override fun onDraw(canvas: Canvas) {
        for (i in 0 until pointList.size) {
            val curAnimation = pointList[i]
            //在当前绘制进度和绘制动画之间
            if (currentTime >= curAnimation.startTime && currentTime <= curAnimation.endTime) {
                // 画到这个片段的第几个线段, 画到当前线段的第几个点
                val factor =
                    (currentTime - curAnimation.startTime) * 1f / (curAnimation.endTime - curAnimation.startTime)
                // For example, a segment from (0,0) to (10,20) with start time 100 and end time
                // 200, drawn at currentTime 150, gives a factor of 0.5 and ends at (5,10).
                val stopX =
                    curAnimation.startPointF.x + (curAnimation.endPointF.x - curAnimation.startPointF.x) * factor
                val stopY =
                    curAnimation.startPointF.y + (curAnimation.endPointF.y - curAnimation.startPointF.y) * factor
                canvas.drawLine(
                    curAnimation.startPointF.x,
                    curAnimation.startPointF.y,
                    stopX,
                    stopY, curAnimation.paint
                )
                // Segments are visited in list order, so pointF ends up at the tip of the last
                // segment that has started.
                pointF.x = stopX
                pointF.y = stopY
            } else if (currentTime > curAnimation.endTime) {
                canvas.drawLine(
                    curAnimation.startPointF.x,
                    curAnimation.startPointF.y,
                    curAnimation.endPointF.x,
                    curAnimation.endPointF.y,
                    curAnimation.paint
                )
                pointF.x = curAnimation.endPointF.x
                pointF.y = curAnimation.endPointF.y
            }
        }
    }

    override fun updatePoint(point: PointF) {
        point.apply {
            x = pointF.x
            y = pointF.y
        }
    }
}
