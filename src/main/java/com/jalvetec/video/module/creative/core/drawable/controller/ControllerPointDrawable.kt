package com.jalvetec.video.module.creative.core.drawable.controller

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import com.jalvetec.framework.utils.ViewUtils

/**
 * One of the four resize handles of [ControllerRectDrawable]: a dot at the middle of the edge of
 * its [direction], in display coordinates. A touch within the touch radius of the dot grabs it.
 */
class ControllerPointDrawable(private val context: Context, val direction: Direction) {

    private val mRadius = ViewUtils.dip2pxReal(6f)
    private val mTouchRadius = ViewUtils.dip2pxReal(20f)
    private val mCenter = PointF()
    private var mReady = false

    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
        setShadowLayer(4f, 0f, 0f, Color.parseColor("#50000000"))
    }

    /** Puts the dot at the middle of its edge of the controller's mapped bound. */
    fun onBoundChange(bound: RectF) {
        when (direction) {
            Direction.LEFT -> mCenter.set(bound.left, bound.centerY())
            Direction.RIGHT -> mCenter.set(bound.right, bound.centerY())
            Direction.TOP -> mCenter.set(bound.centerX(), bound.top)
            Direction.BOTTOM -> mCenter.set(bound.centerX(), bound.bottom)
        }
        mReady = true
    }

    fun isTouch(x: Float, y: Float): Boolean {
        if (!mReady) return false
        val dx = x - mCenter.x
        val dy = y - mCenter.y
        return dx * dx + dy * dy <= mTouchRadius * mTouchRadius
    }

    fun draw(canvas: Canvas) {
        if (mReady) canvas.drawCircle(mCenter.x, mCenter.y, mRadius, mPaint)
    }

    fun release() {
        mReady = false
    }
}
