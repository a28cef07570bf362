/*
 * Progress maps linearly onto the span between top() and bottom(), which are inset by the thumb
 * radius so the thumb stays inside the padded view. Touch converts the finger's y into progress
 * through moveTo, which calls setProgress only when the clamped value changes. setProgress stores
 * the value and reports it, so programmatic calls notify the listener too. The start and stop
 * callbacks bracket a drag, and the parent may not intercept while it lasts.
 */
package com.jalvetec.laihuabase.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A vertical slider from 0 (bottom) to 100 (top): a track that widens towards the top, in the
 * paint colour, and a round thumb. Dragging reports the progress to the listener as it changes.
 */
class PureVerticalSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface OnSlideChangeListener {
        /**
         * This is called on every progress change, whether from touch or from setProgress.
         */
        fun OnSlideChangeListener(leftSlide: View, progress: Float)
        fun onSlideStopTouch(leftSlide: View, progress: Float)
        fun onSlideStartTouch(leftSlide: View)
    }

    private val density = resources.displayMetrics.density
    private val thumbRadius = 10 * density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val thumbStroke = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
        color = Color.LTGRAY
    }
    private val track = Path()
    private var listener: OnSlideChangeListener? = null
    private var progress = 0f

    fun setOnSlideChangeListener(listener: OnSlideChangeListener?) {
        this.listener = listener
    }

    fun setPaintColor(color: Int) {
        trackPaint.color = color
        invalidate()
    }

    fun setProgress(progress: Float) {
        this.progress = progress.coerceIn(0f, MAX)
        invalidate()
        listener?.OnSlideChangeListener(this, this.progress)
    }

    fun getProgress(): Float = progress

    private fun top() = paddingTop + thumbRadius
    private fun bottom() = height - paddingBottom - thumbRadius

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val top = top()
        val bottom = bottom()
        if (bottom <= top) return
        // The track is half the content width wide at the top (a quarter on each side of centre)
        // and narrows to 2 dp at the bottom.
        val half = (width - paddingLeft - paddingRight) / 4f
        track.reset()
        track.moveTo(cx - half, top)
        track.lineTo(cx + half, top)
        track.lineTo(cx + 1 * density, bottom)
        track.lineTo(cx - 1 * density, bottom)
        track.close()
        canvas.drawPath(track, trackPaint)
        // Progress 0 sits at the bottom and 100 at the top: with top 20 and bottom 220, progress
        // 25 puts the thumb at y 170.
        val y = bottom - (bottom - top) * progress / MAX
        canvas.drawCircle(cx, y, thumbRadius, thumbPaint)
        canvas.drawCircle(cx, y, thumbRadius, thumbStroke)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                listener?.onSlideStartTouch(this)
                moveTo(event.y)
            }
            MotionEvent.ACTION_MOVE -> moveTo(event.y)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                moveTo(event.y)
                listener?.onSlideStopTouch(this, progress)
                parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        // Consuming every event while enabled keeps the move and up events coming to this view.
        return true
    }

    private fun moveTo(y: Float) {
        val top = top()
        val bottom = bottom()
        if (bottom <= top) return
        // A finger above the top or below the bottom gives values past 100 or below 0. setProgress
        // clamps them, and comparing the clamped value means dragging past an end reports nothing
        // more.
        val p = (bottom - y) / (bottom - top) * MAX
        if (p.coerceIn(0f, MAX) != progress) setProgress(p)
    }

    companion object {
        private const val MAX = 100f
    }
}
