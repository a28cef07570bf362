/*
 * Resizes the sprite's surface by the change in finger spread during a two-finger move and draws
 * nothing. Its hit test accepts every point, so any two-finger press that reaches it enters
 * two-finger mode. Width and height are scaled by the same factor but bounded separately, so a
 * step that would shrink one below its minimum leaves that side unchanged.
 */
package com.jalvetec.kt.module.meta.home.editor.drawable.sprite.rect

import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.RectF

import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.kt.module.entity.http.template.sprite.Sprite
import com.jalvetec.kt.module.meta.home.editor.drawable.touch.AbsTouchEventProxy
import kotlin.math.sqrt

class DoubleFingerRectDrawable(private val sprite: Sprite, rectF: RectF) : AbsTouchRectDrawable(rectF) {

    override fun isTouchRect(event: AbsTouchEventProxy, point: PointF): Boolean {
        return true
    }

    companion object{
        private val TOUCH_EXTEND_LENGTH = 16f.getDpInt()

        private const val MIN_HEIGHT = 50
        private const val MIN_WIDTH = 50
    }

    override fun onDoubleFingerMove(event: AbsTouchEventProxy, lastPoint1: PointF, lastPoint2: PointF, point1: PointF, point2: PointF): Boolean {
        if (sprite.editable) {
            val lastDistance = distance(lastPoint1.x,lastPoint1.y,lastPoint2.x,lastPoint2.y)
            val currentDistance = distance(point1.x,point1.y,point2.x,point2.y)
            // When both last points coincide the distance is 0, so no scale is computed and the
            // move is not consumed.
            if (lastDistance != 0.0) {
                // Equal to currentDistance / lastDistance; for example, a spread going from 100 to
                // 120 gives 1.2, turning width 200 into 240.
                val scale = 1f + ((currentDistance - lastDistance) / lastDistance).toFloat()
                val size = sprite.surface.info.size
                val tempWidth = size.width * scale
                // Size changes build up step by step, because each step scales the current size by
                // the ratio since the last consumed move.
                if (tempWidth > MIN_WIDTH) {
                    size.width = tempWidth
                }
                val tempHeight = size.height * scale
                if (tempHeight > MIN_HEIGHT) {
                    size.height = tempHeight
                }
                return true
            }
        }
        // Non-editable sprites and zero spreads return false, so the base class keeps the old last
        // points.
        return super.onDoubleFingerMove(event, lastPoint1, lastPoint2, point1, point2)
    }

    private fun distance(x1:Float, y1:Float, x2:Float, y2:Float):Double{
        return sqrt(((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)).toDouble())
    }

    override fun onDraw(canvas: Canvas, progress: Float, rectF: RectF) {

    }
}
