/*
 * Shows a recording bar whose measured width grows with a duration at mSpace pixels per second,
 * painted with a background color and a rounded progress bar. setTime stores the duration and asks
 * for a new layout, so onMeasure turns it into a width. updateProgress moves only the bar's right
 * edge, from a scroll offset supplied by the caller. Colors come from app resources and can be
 * replaced by styled attributes.
 */
package com.jalvetec.laihuabase.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.jalvetec.framework.utils.ScreenUtils
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.kt.module.base.R

/**
 *
 * @Title RecordProgressView
 *
 */
class RecordProgressView : View{

    private lateinit var mRectF : RectF
    private var mVideoTime = 0L
    private var mPaint = Paint()
    private var mBgColor : Int = ContextCompat.getColor(Utils.getApplication(), R.color.video_edit_bg_color)
    private var mProgressColor : Int = ContextCompat.getColor(Utils.getApplication(), R.color.colorThemeEditVideo)
    private var mSpace = 0.0F // 横向间距
    private var mHeight = 0.0F // 高度
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttr(context, attrs)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttr(context, attrs)
    }

    init {
        if(isInEditMode) {
            Utils.appContext = context
        }
        // Integer division happens before toFloat: a 1080 px wide screen gives 90 px per second.
        // The layout preview uses a fixed 165.
        mSpace = if(isInEditMode) 165.0F else (ScreenUtils.getScreenWidth(Utils.getApplication()) / 12).toFloat()
        mPaint.style = Paint.Style.FILL
        mPaint.strokeWidth = getDp(1f)
        mPaint.color = ContextCompat.getColor(Utils.getApplication(), R.color.colorThemeEditVideo)
        mPaint.isAntiAlias = true
        mHeight = getDp(6f)
        // The bar spans from 0 to a height of 6dp. Its right edge starts at 0 until updateProgress
        // sets it.
        mRectF = RectF(0f, 0f, 0f, mHeight)
    }


    private fun initAttr(context: Context, attrs: AttributeSet?) {
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.RecordProgressBar, 0, 0)
        mBgColor = ta.getColor(R.styleable.RecordProgressBar_rpb_bg_color, mBgColor)
        mProgressColor = ta.getColor(R.styleable.RecordProgressBar_rpb_progress_color, mProgressColor)
        // The init block runs before the constructor body, so this replaces the paint color that
        // init set.
        mPaint.color = mProgressColor
        ta.recycle()
    }

    fun setTime(timeMs: Long) {
        this.mVideoTime = timeMs
        // The width depends on mVideoTime, so a new layout is needed as well as a redraw.
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Whole seconds come from integer division and the remainder adds a fraction. With 2500 ms
        // and 90 px per second this gives 180 + 45 = 225 px.
        val seconds = mSpace * (mVideoTime / 1000)  //每秒是  mSpace 个像素
        val ms = mSpace * ((mVideoTime % 1000) / 1000f)
        val widthSize = (seconds + ms).toInt()
        // Only the width is overridden. The height stays whatever super measured.
        setMeasuredDimension(widthSize, measuredHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(mBgColor)
        // With no duration only the background is painted.
        if(mVideoTime <= 0L) return
        canvas.drawRoundRect(mRectF, getDp( 4f),  getDp(4f), mPaint)
    }

    fun updateProgress(scrollX: Int) {
        // Only the right edge moves. The left edge stays at 0 and the height stays at mHeight.
        mRectF.right = scrollX.toFloat()
        invalidate()
    }
}
