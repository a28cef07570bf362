/*
 * Draws a horizontal seconds ruler for a timeline. setData fixes the duration, and onMeasure sizes
 * the view to that duration plus one screen width. onDraw puts mm:ss labels on even seconds and
 * dots on odd ones, starting half a screen in so that second zero can sit mid-screen.
 * showIndicateTime and cleanIndicateTime add or remove a rounded grey background behind one label.
 */
package com.jalvetec.design.editor.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View

import com.jalvetec.laihuacommon.ext.getScreenWidth
import com.jalvetec.laihuapublic.ext.getDp2PxInt
import com.jalvetec.laihuapublic.ext.getDp2px
import com.jalvetec.xlog.JalvetecLogger

class TimelineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var mHeight = getDp2px(25f)//dp
    /**
     * Pixels per second: one twelfth of the screen width, so one screen spans 12 seconds.
     */
    private var mSpace = 0f
    private var mTime = 0L
    private var mNumber = 0
    private var mTxtPaint = Paint()
    private var mTextBgPaint = Paint()
    private var mDotPaint = Paint()
    private var colorBg = Color.WHITE
    private val textBgPaddingX by lazy {
        getDp2PxInt(5)
    }
    private val textBgPaddingY by lazy {
        getDp2PxInt(4)
    }
    private val bgRadius by lazy {
        getDp2px(3)
    }
    /**
     * Second whose label gets a background; -1 means none.
     */
    var indicateTime = -1

    init {
        mTxtPaint.run {
            style = Paint.Style.FILL
            textSize = getDp2px(9)
            color = Color.GRAY
            isAntiAlias = true
        }
        mDotPaint.run {
            style = Paint.Style.FILL
            strokeWidth = getDp2px(1)
            color = Color.GRAY
            isAntiAlias = true
        }
        mSpace = (getScreenWidth() / 12).toFloat()
        JalvetecLogger.d(TAG, "space = $mSpace")
        // Fully transparent, so the parent shows through.
        colorBg = Color.parseColor("#00ffffff")
        mTextBgPaint.isAntiAlias = true
        mTextBgPaint.color = Color.parseColor("#ffb2b2b2")
        mTextBgPaint.style = Paint.Style.FILL
        indicateTime = -1
    }

    fun setData(time: Long) {
        mTime = time//毫秒
        // Whole seconds, truncated; this sets how many marks are drawn.
        mNumber = (time / 1000).toInt()//秒
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The 12 extra spaces add one screen width, half before second zero and half after the
        // end, and the leftover milliseconds add a fraction. For example, 3500 ms gives 3 + 12 +
        // 0.5 = 15.5 spaces.
        var width = (mNumber + 12) * mSpace + (mTime % 1000 / 1000f) * mSpace
        // Keeps the height measured by the superclass and replaces only the width.
        setMeasuredDimension(width.toInt(), measuredHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(colorBg)
        // Marks are drawn for 0..mNumber inclusive, so a duration under one second draws nothing.
        if (mNumber > 0) {
            with(canvas) {

                val baseX = getScreenWidth() / 2
                for (i in 0..mNumber) {
                    val size = getDp2px(2)
                    if (i % 2 == 0) {
                        val text = getTimeText(i)
                        val startX = baseX + i * mSpace - getTextWidth(mTxtPaint, text) / 2
                        // Centered on the fixed 25dp mHeight rather than the measured height.
                        val y = mHeight / 2
                        // This can only match on even seconds, since only those carry labels.
                        if (indicateTime == i) {
                            this.drawRoundRect(
                                startX - textBgPaddingX,
                                y - getTextHeight(mTxtPaint) / 2 - textBgPaddingY + size,
                                startX + getTextWidth(mTxtPaint, text) + textBgPaddingX,
                                y + getTextHeight(mTxtPaint) / 2 + textBgPaddingY - size,
                                bgRadius,
                                bgRadius,
                                mTextBgPaint
                            )
                        }
                        this.drawText(
                            text,
                            startX,
                            y + getTextHeight(mTxtPaint) / 2 - size,
                            mTxtPaint
                        )
                    } else {
                        this.drawCircle(baseX + i * mSpace, mHeight / 2, getDp2px(1), mDotPaint)
                    }
                }
            }
        }
    }

    /**
     * Formats seconds as zero-padded mm:ss, so 75 gives "01:15". Minutes aren't capped, so 6000
     * gives "100:00".
     */
    private fun getTimeText(time: Int): String {
        val min = time / 60
        val second = time % 60
        var text = "${if (min < 10) "0$min" else min}:"
        text += "${if (second < 10) "0$second" else second}"
        return text
    }

    private fun getTextHeight(paint: Paint): Float {
        val fontMetrics = paint.fontMetrics
        return fontMetrics.bottom - fontMetrics.top
    }

    private fun getTextWidth(paint: Paint, text: String): Float {
        if (TextUtils.isEmpty(text)) return 0f
        return paint.measureText(text)
    }

    fun showIndicateTime(time: Int) {
        indicateTime = time
        invalidate()
        // Odd seconds carry a dot instead of a label, so no background appears for them.
        if (time % 2 != 0) {
            JalvetecLogger.e("无法显示时间背景")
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
