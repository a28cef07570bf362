/*
 * Draws a square, padding-aware ring made of two arcs stacked on one circle: a background arc,
 * then the progress arc on top. Each arc starts at 3 o'clock and sweeps clockwise by its value
 * divided by its max, times 360. Every setter calls invalidate, so onDraw recomputes the geometry
 * from the current measured size on each redraw.
 */
package com.jalvetec.kt.module.media_selector.music.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.jalvetec.framework.utils.ext.getDp2px

class CircleProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {

    private var mProgressPaint: Paint = Paint()
    private var mProgressBgPaint: Paint = Paint()
    private var mProgress: Int = 0
    private var mWidth: Float = 0F
    private var mCenterX: Float = 0F
    private var mCenterY: Float = 0F
    private var mMax: Int = 100
    private var mBgProgress: Int = 100
    private var mBgMax: Int = 100

    init {
        if (isInEditMode) {
            mProgressPaint.strokeWidth = 6F
        } else {
            mProgressPaint.strokeWidth = getDp2px(3F)
        }
        mProgressPaint.isAntiAlias = true
        mProgressPaint.style = Paint.Style.STROKE
        mProgressPaint.strokeCap = Paint.Cap.ROUND
        mProgressPaint.color = Color.parseColor(COLOR_PROGRESS)

        // Copies stroke width, style, cap and antialiasing into the background paint, so both arcs
        // match until the colour is overridden.
        mProgressBgPaint.set(mProgressPaint)
        mProgressBgPaint.color = Color.parseColor(COLOR_BG)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The diameter is the smaller padded side. For example, a 100x80 view with 10 px padding
        // gives min(80, 60) = 60, centred at (40, 40).
        mWidth =
            (measuredWidth - paddingLeft - paddingRight).coerceAtMost(measuredHeight - paddingTop - paddingBottom)
                .toFloat()
        mCenterX = paddingLeft + mWidth / 2
        mCenterY = paddingTop + mWidth / 2
        // The stroke straddles the path, so shrinking by one full stroke width keeps the ring
        // inside the bounds: 60 - 6 = 54.
        mWidth -= mProgressBgPaint.strokeWidth
        val rectF1 = RectF(
            mCenterX - mWidth / 2, mCenterY - mWidth / 2,
            mCenterX + mWidth / 2, mCenterY + mWidth / 2
        )
        // By default mBgProgress equals mBgMax, so the track is a full circle.
        canvas.drawArc(
            rectF1,
            0F, mBgProgress.toFloat() / mBgMax * 360, false, mProgressBgPaint
        )

        val rectF2 = RectF(
            mCenterX - mWidth / 2, mCenterY - mWidth / 2,
            mCenterX + mWidth / 2, mCenterY + mWidth / 2
        )
        // The sweep uses float division, so a progress of 25 out of 100 gives a 90-degree quarter
        // arc.
        canvas.drawArc(
            rectF2,
            0F, mProgress.toFloat() / mMax * 360, false, mProgressPaint
        )
    }

    fun setProgress(progress: Int) {
        // Unchanged values skip the redraw.
        if (mProgress != progress) {
            mProgress = progress
            invalidate()
        }
    }

    fun setBgProgress(progress: Int) {
        if (mBgProgress != progress) {
            mBgProgress = progress
            invalidate()
        }
    }

    /**
     * Takes resolved colour ints, not strings. The first argument colours the background track.
     */
    fun setProgressColor(colorBg: Int, colorProgress: Int) {
        mProgressPaint.color = colorProgress
        mProgressBgPaint.color = colorBg
        invalidate()
    }

    /**
     * Sets the stroke on both paints, so the arcs stay equal in width and onDraw re-insets the
     * ring.
     */
    fun setStorkWidth(width: Float) {
        mProgressPaint.strokeWidth = width
        mProgressBgPaint.strokeWidth = width
        invalidate()
    }

    companion object {
        private const val COLOR_BG = "#26262a"
        private const val COLOR_PROGRESS = "#FFFF4533"
    }
}
