/*
 * Draws a chevron with a rounded 2dp black stroke and animates it between pointing up and pointing
 * down. Setting direction records a start time and invalidates. onDraw turns the elapsed time into
 * a decelerated fraction over 300ms, draws the chevron at that fraction, and keeps invalidating
 * until the fraction reaches 1. onSizeChanged computes the rectangle the chevron spans, inset by
 * padding and by half the stroke width.
 */
package com.jalvetec.laihuabase.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.jalvetec.framework.utils.ext.dp
import com.jalvetec.framework.utils.ext.mapValue
import kotlin.math.sqrt

/**
 * 箭头用来给用户提示进行展开和收到布局
 */
class ArrowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    enum class Direction {
        UP, DOWN
    }

    private
    val paintLine = Paint().apply {
        isAntiAlias = true
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }

    private var animStartTime = 0L
    private val iterator = DecelerateInterpolator()
    private val animDuration = 300
    private val lineWidth = 2f.dp
    /**
     * Equals half the stroke width; since a stroke is centered on its path, insetting by this
     * keeps the line inside the view.
     */
    private val paddingArrow = sqrt(lineWidth / 2 * lineWidth / 2)

    /**
     * The setter ignores repeated values, so setting the same direction again does not restart the
     * animation.
     */
    var direction = Direction.UP
        set(value) {
            if (field == value) return
            lastDirection = field
            field = value
            invalidate()
            animStartTime = SystemClock.elapsedRealtime()
        }

    private var lastDirection = Direction.UP

    init {
        paintLine.strokeWidth = lineWidth
    }

    private val path = Path()
    private val arrowViewRectF = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val currentTime = SystemClock.elapsedRealtime()
        // Example: 150ms after a change gives 0.5, which the decelerate interpolator maps to 0.75.
        val ratioTime = maxOf(0f, (currentTime - animStartTime) / animDuration.toFloat())
        // After the animation, or before any change (animStartTime starts at 0), the final shape
        // is drawn: 1 for DOWN, 0 for UP.
        if (ratioTime >= 1) {
            if (direction == Direction.DOWN) {
                getPercentValue(canvas, 1f)
            } else {
                getPercentValue(canvas, 0f)
            }
            return
        }

        val ratio = iterator.getInterpolation(minOf(1f, ratioTime))
        if (direction == Direction.DOWN) {
            getPercentValue(canvas, ratio)
        } else {
            // UP runs the fraction backwards, so the chevron moves from the down shape toward the
            // up shape.
            getPercentValue(canvas, 1 - ratio)
        }
        // Requests the next frame; this stops once ratioTime reaches 1 and the branch above
        // returns early.
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        arrowViewRectF.setEmpty()
        val left = paddingStart + paddingArrow
        val right = (measuredWidth - paddingArrow - paddingEnd)
        val top = paddingTop + paddingArrow * 2
        val bottom = (measuredHeight - paddingArrow * 2 - paddingBottom)
        arrowViewRectF.set(left, top, right, bottom)

    }

    /**
     * 传入当前的百分比来绘制图标
     */
    private fun getPercentValue(canvas: Canvas, percent: Float) {
        // The two calls pass mirrored ranges, so the apex and the two ends move in opposite
        // directions. At 0 the apex is at the top and the ends at the bottom (pointing up); at 1
        // the reverse.
        val showTop = percent.mapValue(0f, 1f, arrowViewRectF.top, arrowViewRectF.bottom)
        val showBottom = percent.mapValue(0f, 1f, arrowViewRectF.bottom, arrowViewRectF.top)
        path.reset()
        path.moveTo(arrowViewRectF.left, showBottom)
        path.lineTo(arrowViewRectF.centerX(), showTop)
        path.lineTo(arrowViewRectF.right, showBottom)
        canvas.drawPath(path, paintLine)
    }
}
