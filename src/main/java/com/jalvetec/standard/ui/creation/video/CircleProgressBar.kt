/*
 * Draws a progress ring: a background circle, then an arc sweeping mProgress out of mMax, sharing
 * one Paint recolored before each draw. Geometry is recomputed in every onDraw, so setProgress
 * just stores the value and invalidates.
 */
package com.jalvetec.standard.ui.creation.video

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.jalvetec.framework.utils.Utils

import kotlin.ranges.coerceAtMost

class CircleProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
        , defStyleAttr: Int = 0
): View(context, attrs, defStyleAttr){

    companion object {
        private const val COLOR_BG = "#26262a"
        private const val COLOR_PROGRESS = "#42ccff"
    }

    private var mProgressPaint = Paint()
    public var mProgress = 0
    public var mMax = 100;
    private var mWidth = 0f
    private var mCenterX = 0f
    private var mCenterY = 0f

    init {
        val dm = Utils.getApplication().resources.displayMetrics
        // Stroke width is 3 dp converted to pixels, for example 6 px at density 2.
        mProgressPaint.strokeWidth = dm.density * 3f
        mProgressPaint.isAntiAlias = true
        mProgressPaint.style = Paint.Style.STROKE
        mProgressPaint.strokeCap = Paint.Cap.ROUND

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The ring fits the smaller side of the padded area: a 100x80 view without padding gives
        // 80.
        val valueWidth = (measuredWidth - paddingLeft - paddingRight)
            .coerceAtMost(measuredHeight - paddingTop - paddingBottom)
        mCenterX = paddingLeft + valueWidth / 2f
        mCenterY = paddingTop + valueWidth / 2f
        // The stroke is centred on the path, so removing its width keeps it inside: 80 minus 6
        // gives radius 37.
        mWidth = valueWidth - mProgressPaint.strokeWidth

        mProgressPaint.color = Color.parseColor(COLOR_BG)
        canvas.drawCircle(mCenterX, mCenterY, mWidth / 2f, mProgressPaint)
        mProgressPaint.color = Color.parseColor(COLOR_PROGRESS)
        // The sweep starts at 3 o'clock and runs clockwise; progress 25 of 100 gives 90 degrees.
        canvas.drawArc(RectF(mCenterX - mWidth / 2f, mCenterY - mWidth / 2f,
            mCenterX + mWidth / 2f, mCenterY + mWidth / 2f), 0f, mProgress.toFloat() / mMax * 360f
            , false, mProgressPaint)
    }

    fun setProgress(progress: Int) {
        mProgress = progress;
        invalidate()
    }
}
