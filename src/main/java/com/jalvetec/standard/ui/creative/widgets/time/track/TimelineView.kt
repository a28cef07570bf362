/*
 * Draws a time ruler for the video editor, labelling every even second as mm:ss and marking odd
 * seconds with a dot, each second spaced one twelfth of the screen width apart. setData stores the
 * duration in milliseconds, derives the tick count and triggers a new measure and redraw. Ticks
 * start half a screen width in, and the measured width adds twelve spare spacings beyond the last
 * whole second.
 */
package com.jalvetec.standard.ui.creative.widgets.time.track

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.jalvetec.framework.utils.Utils
import com.jalvetec.standard.R
import com.jalvetec.xlog.JalvetecLogger

class TimelineView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "TimelineView"
    }

    private var mTime: Long = 0
    private var mTxtPaint: Paint
    private var mDotPaint: Paint
    private var mHeight: Float
    private var mNumber: Int = 0//刻度数量
    private var mSpace: Float

    init {
        mHeight = 25 * Utils.getApplication().resources.displayMetrics.density
        mTxtPaint = Paint()
        mTxtPaint.style = Paint.Style.FILL
        mTxtPaint.textSize = 9 * Utils.getApplication().resources.displayMetrics.density
        mTxtPaint.color = Color.GRAY
        mTxtPaint.isAntiAlias = true

        mDotPaint = Paint()
        mDotPaint.style = Paint.Style.FILL
        mDotPaint.strokeWidth = 1 * Utils.getApplication().resources.displayMetrics.density
        mDotPaint.color = Color.GRAY
        mDotPaint.isAntiAlias = true
        val windowM =
        Utils.getApplication().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        windowM.defaultDisplay.getMetrics(metrics)
        mSpace = (metrics.widthPixels / 12).toFloat()
        JalvetecLogger.d(TAG, "space = $mSpace")
    }

    fun setData(time: Long) {
        mTime = time
        // Only whole seconds become ticks; 2500 ms gives mNumber 2, with ticks at 0, 1 and 2.
        mNumber = (time / 1000).toInt()
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(
            (mSpace * (mNumber + 12) + mSpace * (mTime % 1000 / 1000.toFloat())).toInt(),
            measuredHeight
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(ContextCompat.getColor(Utils.getApplication(), R.color.video_edit_bg_color))
        // Nothing but the background is drawn until at least one whole second is set, so durations
        // under 1000 ms leave the ruler blank.
        if (mNumber <= 0) return
        val windowM =
        Utils.getApplication().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        windowM.defaultDisplay.getMetrics(metrics)
        // Tick 0 sits at half the screen width, and each second adds one spacing.
        val offset: Int = metrics.widthPixels / 2
        // Inclusive range, so there are mNumber + 1 ticks.
        for (i in 0..mNumber) {
            if (i % 2 == 0) {
                val content = getTimeText(i)
                // Centres the label horizontally on its tick position.
                val left = offset + i * mSpace - getTextWidth(mTxtPaint, content) / 2
                // Baseline placed half the text height below the row centre, lifted by 2 dp.
                val top = mHeight / 2 + getTextHeight(mTxtPaint) / 2 - 2 * Utils.getApplication().resources.displayMetrics.density
                canvas.drawText(content, left, top, mTxtPaint)
            } else {
                canvas.drawCircle(
                    offset + i * mSpace,
                    mHeight / 2, 1 * Utils.getApplication().resources.displayMetrics.density,
                    mDotPaint
                )
            }
        }
    }

    private fun getTimeText(time: Int): String {
        // Seconds split into minutes and seconds, each padded to two digits when below 10; 75
        // gives 01:15.
        val minter = time / 60
        val second = time % 60
        return (if (minter < 10) "0$minter" else minter).toString() + ":" + if (second < 10) "0$second" else second
    }

    private fun getTextHeight(paint: Paint): Float {
        val fm = paint.getFontMetrics()
        // Full font height from top to bottom, not the height of a specific string.
        return fm.bottom - fm.top
    }

    private fun getTextWidth(paint: Paint, text: String): Float {
        return if (TextUtils.isEmpty(text)) {
            0f
        } else paint.measureText(text)
    }

}
