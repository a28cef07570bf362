/*
 * Draws a rounded progress bar over a track whose width grows with the video length, at one
 * twelfth of the screen width per second. setTime sets the length and forces a new measure;
 * updateProgress then moves the bar's right edge to a given scroll offset and redraws.
 */
package com.jalvetec.standard.ui.creative.widgets.time.track

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.jalvetec.framework.utils.Utils
import com.jalvetec.standard.R
import kotlin.math.roundToInt

class RecordProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {
    private var mVideoTime: Long = 0
    private var mSpace: Float
    private var mHeight: Float
    private var mRectF: RectF
    private var mPaint: Paint = Paint()

    fun setTime(time: Long) {
        mVideoTime = time
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Whole seconds times the per-second space, plus the leftover milliseconds as a fraction;
        // e.g. 2500 ms with mSpace 90 gives 180 + 45 = 225 px.
        var width = mVideoTime / 1000 * mSpace + mSpace * (mVideoTime % 1000 / 1000.toFloat())
        setMeasuredDimension(width.toInt(), measuredHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(ContextCompat.getColor(Utils.getApplication(), R.color.video_edit_bg_color))
        // With no time set only the background is drawn, so the bar stays hidden.
        if (mVideoTime <= 0) return
        canvas.drawRoundRect(
            mRectF,
            4 * Utils.getApplication().resources.displayMetrics.density,
            4 * Utils.getApplication().resources.displayMetrics.density,
            mPaint
        )
    }

    fun updateProgress(scrollX: Int) {
        val right = scrollX
        // The bar starts at x 0, so the scroll offset in pixels becomes its width while the height
        // stays fixed.
        mRectF.right = right.toFloat()
        invalidate()
    }

    init {
        val windowM =
            Utils.getApplication().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        windowM.defaultDisplay.getMetrics(metrics)
        mSpace = (metrics.widthPixels / 12).toFloat()
        mPaint.style = Paint.Style.FILL
        mPaint.strokeWidth = 1 * Utils.getApplication().resources.displayMetrics.density
        mPaint.color = Color.parseColor("#42ccff")
        mPaint.isAntiAlias = true
        mHeight = 6 * Utils.getApplication().resources.displayMetrics.density
        // Height is rounded to whole pixels before the rect is built.
        mHeight = mHeight.roundToInt().toFloat()
        mRectF = RectF(0f, 0f, 0f, mHeight)
    }
}
