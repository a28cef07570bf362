/*
 * A selection frame that drags the sprite's location while one finger moves. Deltas come from the
 * nearest event proxy not tagged 3, found by walking up the parents, and not from the points the
 * base class passes. Each delta is clamped so the rect centre stays inside the scene size. A tap
 * without a per-event jump over 20 on a non-editable sprite makes it the only editable sprite in
 * the scene. onDraw strokes a rounded rect with a gradient, padded around the given rect, and
 * writes the padded bounds back into that rect.
 */
package com.jalvetec.kt.module.meta.home.editor.drawable.sprite.rect

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Shader

import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.kt.module.entity.http.template.Scene
import com.jalvetec.kt.module.entity.http.template.sprite.Sprite
import com.jalvetec.kt.module.meta.home.editor.drawable.touch.AbsTouchEventProxy
import com.jalvetec.xlog.LogUtils
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * 选中框，拖动时移动 [sprite] 的位置
 * 实际属性点在 [sprite]，并且都是非 rotate 的
 */
open class MoveRectDrawable(private val scene: Scene, var sprite: Sprite?, rectF: RectF) : AbsTouchRectDrawable(rectF) {

    override fun isTouchRect(event: AbsTouchEventProxy, point: PointF): Boolean {
        return rectF.contains(point.x, point.y)
    }

    override fun onTouchDown(event: AbsTouchEventProxy, point: PointF): Boolean {
        // If every proxy up the chain is tagged 3, super returns false and the gesture is not
        // started.
        findNotRotateTouchEventProxy(event)?.let {
            updateNotRotatePoint(it.getPointer(0))
            // Reset on each down so an earlier drag does not block the tap check in onTouchEnd.
            isMoved = false
            return true
        }
        return super.onTouchDown(event, point)
    }

    override fun onTouchMove(event: AbsTouchEventProxy, lastPoint: PointF, point: PointF): Boolean {
        val mx = point.x - lastPoint.x
        val my = point.y - lastPoint.y
        // The threshold applies to each event's delta, not to the total, so a slow drag in 5-unit
        // steps never sets isMoved.
        if (abs(mx) > 20 || abs(my) > 20) {
            isMoved = true
        }
        if (sprite?.editable == true) {
            val proxy = findNotRotateTouchEventProxy(event) ?: return super.onTouchMove(event, lastPoint, point)
            val notRotateTouchPoint = proxy.getPointer(0)
            val sceneSize = scene.format.size
            // The delta is measured from mLastNotRotateTouchPoint, which onTouchDown and each
            // consumed move refresh.
            val dx = getAvailableValueInScene(notRotateTouchPoint.x - mLastNotRotateTouchPoint.x, rectF.centerX(), sceneSize.width)
            val dy = getAvailableValueInScene(notRotateTouchPoint.y - mLastNotRotateTouchPoint.y, rectF.centerY(), sceneSize.height)
            LogUtils.d("测试移动 >> dx:$dx dy:$dy")
            sprite?.transform?.location?.let {
                it.x += dx
                it.y += dy
            }
            updateNotRotatePoint(notRotateTouchPoint)
            return true
        } else {
            return super.onTouchMove(event, lastPoint, point)
        }
    }

    override fun onTouchEnd(event: AbsTouchEventProxy, point: PointF) {
        super.onTouchEnd(event, point)
        sprite?.let {
            if (!isMoved && !it.editable) {
                scene.setSingleSpriteEditable(it)
                // Sends code 2 to the parent after switching the scene's editable sprite.
                sendEventToParent(2)
            }
        }
    }

    private fun getAvailableValueInScene(preValue: Float, currentValue: Float, sceneValue: Float): Float {
        // Example: scene width 1000, centre 990, delta 20 gives 1010 > 1000, so the delta is
        // max(0, 10) = 10; centre 5 with delta -20 gives -15, so the delta is -5.
        return if (preValue + currentValue > sceneValue) {
            max(0f, sceneValue - currentValue)
        } else if (preValue + currentValue < 0) {
            // A centre already below 0 gives a positive -currentValue, so min returns 0 and the
            // move is blocked rather than pulled back inside.
            min(0f, -currentValue)
        } else {
            preValue
        }

    }

    //标记为 3 的事件向上查找父事件
    private fun findNotRotateTouchEventProxy(event: AbsTouchEventProxy): AbsTouchEventProxy? {
        // Returns the first proxy whose tag is not 3, or null if the parent chain ends first.
        if (event.tag != 3) {
            return event
        } else {
            return event.parent?.let {
                findNotRotateTouchEventProxy(it)
            }
        }
    }

    private fun updateNotRotatePoint(point: PointF) {
        mLastNotRotateTouchPoint.set(point)
    }

    override fun onDraw(canvas: Canvas, progress: Float, rectF: RectF) {
        paint.strokeWidth = strokeWidth
        // Grows the frame outward by the padding plus the stroke width on each side.
        val l = rectF.left - padding.left - strokeWidth
        val t = rectF.top - padding.top - strokeWidth
        val r = rectF.right + padding.right + strokeWidth
        val b = rectF.bottom + padding.bottom + strokeWidth
        // A new gradient is built on every draw, from the frame's top-left to its bottom-right, so
        // it follows the current size.
        paint.shader = LinearGradient(l, t, r, b, colors[0], colors[1], Shader.TileMode.MIRROR)
        canvas.drawRoundRect(l, t, r, b, radius, radius, paint)
        // Overwrites the caller's rect with the padded bounds.
        rectF.set(l, t, r, b)
    }

    /**
     * Left and right are 16dp and top and bottom are 12dp, held in a RectF as per-side amounts.
     */
    private val padding = RectF(16f.getDp(), 12f.getDp(), 16f.getDp(), 12f.getDp())

    private val radius = 2f.getDp()

    private val colors = arrayOf(
        Color.parseColor("#FEABE4"),
        Color.parseColor("#9CE0FF")
    )

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    private val strokeWidth = 1f.getDp()

    private val mLastNotRotateTouchPoint = PointF()

    private var isMoved = false

}
