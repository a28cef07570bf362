/*
 * Draws a seconds ruler: a mm:ss label on every even second and a small dot on every odd second.
 * Marks are spaced one twelfth of the screen width apart, starting half a screen width from the
 * left. setData takes the duration in milliseconds, which drives both the measured width and how
 * many marks onDraw paints. showIndicateTime and cleanIndicateTime choose which label, if any,
 * gets a rounded background, and both redraw the view.
 */
package com.jalvetec.recordedit.operation

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.jalvetec.framework.utils.ScreenUtils
import com.jalvetec.framework.utils.Utils
import com.jalvetec.recordedit.R
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.xlog.JalvetecLogger

class TimelineView : View {
    fun setData(time: Long) {
        mTime = time
        // Only whole seconds are kept here; the leftover milliseconds affect just the width.
        // Example: 7500 gives mNumber 7 and a remainder of 500.
        mNumber = (time / 1000).toInt()
        // requestLayout is needed because the width depends on the duration; invalidate is needed
        // because the marks do.
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The width is twelve extra spacings, plus one spacing per whole second, plus the
        // fractional second; the height stays as measured by super. Example: spacing 90 and time
        // 7500 give (7+12)*90 + 90*0.5 = 1755.
        setMeasuredDimension(((mNumber + 12) * mSpace + mSpace * ((mTime % 1000) / 1000f)).toInt(), measuredHeight)
    }

    private var mNumber = 0
    private var mTime = 0L
    private var mTxtPaint = Paint()
    private var mTextBgPaint = Paint()
    private var mDotPaint = Paint()
    private var colorBg = -0x1
    /**
     * Nominal strip height, used only to centre marks vertically at its half, not as the measured
     * height.
     */
    private var mHeight = getDp(25f)
    private var mSpace = 0f
    private val textBgPaddingX by lazy {
        getDpInt(5f)
    }
    private val textBgPaddingY by lazy {
        getDpInt(4f)
    }
    private val bgRadius by lazy {
        getDp(3f)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mTxtPaint.style = Paint.Style.FILL
        mTxtPaint.textSize = getDp(9f)
        mTxtPaint.color = 0xff888888.toInt()
        mTxtPaint.isAntiAlias = true
        mDotPaint.style = Paint.Style.FILL
        mDotPaint.strokeWidth = getDp(1f)
        mDotPaint.color = 0xff888888.toInt()
        mDotPaint.isAntiAlias = true
        // Spacing between consecutive seconds; a 1080 pixel wide screen gives 90.
        mSpace = (ScreenUtils.getScreenWidth(Utils.getApplication()) / 12).toFloat()
        JalvetecLogger.d("space = " + mSpace)
        colorBg = ContextCompat.getColor(Utils.getApplication(), R.color.recordedit_module_video_edit_bg_color)
        mTextBgPaint.isAntiAlias = true
        mTextBgPaint.color = ContextCompat.getColor(Utils.getApplication(), R.color.recordedit_module_C_343437)
        mTextBgPaint.style = Paint.Style.FILL
        // Runs after the property initializer of indicateTime, so the view starts with no
        // highlighted label (-1).
        indicateTime = -1
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    @SuppressLint("DefaultLocale")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(colorBg)
        // With less than one whole second, only the background is painted.
        if (mNumber <= 0) {
            return
        }

        // Second 0 is drawn half a screen width from the left edge; second i sits i spacings
        // further right.
        val startTop = ScreenUtils.getScreenWidth(Utils.getApplication()) / 2
        for (i in 0..mNumber) {
            if (i % 2 == 0) {
                // Two dp lifted from the text baseline and trimmed from each vertical side of the
                // highlight.
                var bottom = getDpInt(2f)
                val text = getTimeText(i)
                val startLeft = (startTop + mSpace * i) - getTextWidth(mTxtPaint, text) / 2
                val startBottom = mHeight / 2

                // Only even seconds reach this branch, so an odd indicateTime never gets a
                // background.
                if (indicateTime == i) {
                    canvas.drawRoundRect(startLeft - textBgPaddingX,
                            (startBottom - getTextHeight(mTxtPaint) / 2 - textBgPaddingY + bottom),
                            startLeft + getTextWidth(mTxtPaint, text) + textBgPaddingX,
                            (startBottom + getTextHeight(mTxtPaint) / 2 + textBgPaddingY - bottom),
                            bgRadius,
                            bgRadius,
                            mTextBgPaint)
                }

                // The baseline sits half a line height below the strip centre, minus the 2 dp
                // lift.
                canvas.drawText(text, startLeft, startBottom + getTextHeight(mTxtPaint) / 2 - bottom, mTxtPaint)

            } else {
                // Odd seconds get a 1 dp radius dot centred on the strip.
                canvas.drawCircle((startTop + mSpace * i), mHeight / 2, getDp(1f), mDotPaint);
            }
            if (i == mNumber) {
                break
            }
        }
    }

    @SuppressLint("DefaultLocale")
    private fun getTimeText(i: Int): String {
        // Example: 75 gives "01:15" and 600 gives "10:00"; minutes above 99 simply use more
        // digits.
        val m = i / 60
        val s = i % 60
        return (if (m < 10) {
            "0" + m
        } else {
            m.toString()
        }) + ":" + if (s < 10) {
            "0" + s
        } else {
            s.toString()
        }
    }

    private fun getTextHeight(paint: Paint): Float {
        val fm = paint.fontMetrics
        // Full line height from top to bottom of the font metrics, not the glyph bounds of any
        // particular text.
        return (fm.bottom - fm.top)
    }

    private fun getTextWidth(paint: Paint, text: String): Float {
        return if (TextUtils.isEmpty(text)) {
            0f
        } else {
            paint.measureText(text)
        }
    }


    /**
     * Second whose label gets the rounded background; -1 means none.
     */
    var indicateTime = 0

    fun showIndicateTime(time: Int) {
        indicateTime = time
        invalidate()
        // The value is still stored and redrawn; the log only notes that odd seconds have no label
        // to highlight.
        if (time % 2 != 0) {
            JalvetecLogger.e("无法显示时间背景")
            return
        }
    }

    fun cleanIndicateTime() {
        indicateTime = -1
        invalidate()
    }

    companion object {
        private const val TAG = "TimelineView"
    }
}
