/*
 * Draws the record button from the view's size alone. setRecording stores the state and
 * invalidates the view so onDraw repaints it.
 */
package com.jalvetec.video.module.creative.editor.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

/**
 * The record button of the recording preview: a white ring around a red dot while idle, a red
 * rounded square while recording ([setRecording]).
 */
class IllustrateRecordView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var mRecording = false
    private val mRingPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
    }
    private val mDotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FFFF4533")
        style = Paint.Style.FILL
    }
    private val mRect = RectF()

    fun setRecording(recording: Boolean) {
        mRecording = recording
        // A redraw is requested because onDraw reads mRecording.
        invalidate()
    }

    fun isRecording() = mRecording

    override fun onDraw(canvas: Canvas) {
        val r = min(width, height) / 2f
        // Before layout the size is 0, so nothing is drawn.
        if (r <= 0) return
        val cx = width / 2f
        val cy = height / 2f
        // Example for a 200 by 300 view: r is 100, the ring's stroke is 10 wide and centred on
        // radius 90, the idle dot has radius 70, and the recording square is 66.7 wide with
        // corners rounded by 8.3.
        mRingPaint.strokeWidth = r / 10
        canvas.drawCircle(cx, cy, r - mRingPaint.strokeWidth, mRingPaint)
        if (mRecording) {
            val half = r / 3
            mRect.set(cx - half, cy - half, cx + half, cy + half)
            canvas.drawRoundRect(mRect, half / 4, half / 4, mDotPaint)
        } else {
            canvas.drawCircle(cx, cy, r * 0.7f, mDotPaint)
        }
    }
}
