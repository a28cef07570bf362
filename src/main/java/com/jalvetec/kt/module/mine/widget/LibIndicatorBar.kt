/*
 * Draws a rounded bar with a horizontal four-color gradient and slides it to a new x over 200 ms.
 * indicatorToStart saves the old target, moves rectEnd and stamps timeStart; onDraw draws an
 * interpolated copy and invalidates until that window passes, then draws rectEnd.
 */
package com.jalvetec.kt.module.mine.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.jalvetec.framework.utils.ext.mapValue

class LibIndicatorBar @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
): View(context, attributeSet, defStyle) {

    private val paint = Paint().apply {
        isAntiAlias = true
    }

    private var radius = 0f
    private var defaultWidth = 0f

    private val gradientColors = intArrayOf(0xfff8dc5e.toInt(), 0xffff75cb.toInt(), 0xffe124f0.toInt(), 0xff5231e4.toInt())
    private val rectStart = RectF()
    private val rectCur = RectF()
    private val rectEnd = RectF()

    private val animationDuration = 200
    /**
     * Set one duration in the past so the first draw falls at or after the end of the window and
     * shows rectEnd without sliding.
     */
    private var timeStart = SystemClock.elapsedRealtime() - animationDuration
    private val interpolator = DecelerateInterpolator()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val timeDuration = SystemClock.elapsedRealtime() - timeStart
        if (timeDuration in 0..animationDuration) {
            val mapValue = timeDuration.toFloat().mapValue(0f, animationDuration.toFloat(), 0f, 1f)
            // The decelerated fraction goes to mapValue with rectStart.left and rectEnd.left; the
            // bar keeps rectEnd's size and only its left edge moves.
            val targetValue = interpolator.getInterpolation(mapValue).mapValue(0f, 1f, rectStart.left, rectEnd.left)
            rectCur.set(rectEnd)
            rectCur.offsetTo(targetValue, 0f)
            updateGradient(rectCur)
            canvas.drawRoundRect(rectCur, radius, radius, paint)
            invalidate()
        } else {
            updateGradient(rectEnd)
            canvas.drawRoundRect(rectEnd, radius, radius, paint)
        }
    }

    private fun updateGradient(rect: RectF){
        if(rect.width() <= 0){
            return
        }
        paint.shader = LinearGradient(
            rect.left, 0f, rect.right, 0f,
            gradientColors, null,
            Shader.TileMode.CLAMP
        )
    }

    fun indicatorToStart(x: Float){
        // A call during a slide starts from the previous target, not from where the bar is
        // currently drawn.
        rectStart.set(rectEnd)
        rectEnd.offsetTo(x, 0f)
        timeStart = SystemClock.elapsedRealtime()
        invalidate()
    }

    fun setParam(radius: Float, defaultWidth: Float){
        this.radius = radius
        this.defaultWidth = defaultWidth
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // defaultWidth is read here, so setParam has to run before the view is sized for the bar
        // to get any width.
        rectEnd.set(0f, 0f, defaultWidth, measuredHeight.toFloat())
    }

}
