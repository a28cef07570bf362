/*
 * Draws a horizontal time ruler whose width grows with the duration passed to setData. Each whole
 * second takes one step of mSpace, with half a screen of blank run-in before the first tick and
 * after the last. onMeasure derives the width from mTime and mNumber but keeps the height supplied
 * by the parent. onDraw lays out ticks starting at the screen centre, printing an mm:ss label on
 * even seconds and a dot on odd ones. showIndicateTime and cleanIndicateTime set indicateTime,
 * which puts a rounded dark background behind one label; only even values can show it.
 */
package com.jalvetec.laihuabase.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.jalvetec.framework.utils.ScreenUtils
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ext.dp2px
import com.jalvetec.kt.module.base.R
import com.jalvetec.xlog.JalvetecLogger

/**
 *@Desc:时间刻度类控件
 */
class TimelineView : View {

    companion object {
        private const val TAG = "TimelineView"
    }

    /**
     * Whole seconds of the current duration; onDraw draws ticks 0..mNumber inclusive.
     */
    private var mNumber = 0
    /**
     * Full duration in milliseconds; its sub-second remainder only widens the view.
     */
    private var mTime = 0L
    private var mTxtPaint = Paint()
    private var mTextBgPaint = Paint()
    private var mDotPaint = Paint()
    private var mBgColor: Int
    private var mTextColor: Int
    private var mDotColor: Int
    /**
     * Fixed height used to centre labels and dots vertically; it does not follow the measured
     * height.
     */
    private var mHeight = 0f
    /**
     * Width of one second on the ruler.
     */
    private var mSpace = 0f
    private val textBgPaddingX by lazy {
        5.dp2px.toInt()
    }
    private val textBgPaddingY by lazy {
        4.dp2px.toInt()
    }
    private val bgRadius by lazy {
        3.dp2px
    }
    /**
     * Index of the highlighted second, or -1 for none.
     */
    var indicateTime = -1

    constructor(context: Context) : this(context, null)

    /**
     * Both constructors run the same setup, so a default changed in one has to be changed in the
     * other.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mBgColor = ContextCompat.getColor(Utils.getApplication(), R.color.video_edit_bg_color)
        mTextColor = Color.GRAY
        mDotColor = Color.GRAY
        if (isInEditMode) Utils.appContext = this.context
        mHeight = 25f.dp2px
        mTxtPaint.run {
            style = Paint.Style.FILL
            textSize = 9.dp2px
            color = Color.GRAY
            isAntiAlias = true
        }
        mDotPaint.run {
            style = Paint.Style.FILL
            strokeWidth = 1f.dp2px
            color = Color.GRAY
            isAntiAlias = true
        }
        // Integer division happens before conversion, so a 1080 px screen gives 90f and one screen
        // spans twelve seconds.
        mSpace = (ScreenUtils.getScreenWidth(Utils.getApplication()) / 12).toFloat()
        JalvetecLogger.d("space = $mSpace")
        mTextBgPaint.run {
            isAntiAlias = true
            color = Color.parseColor("#343437")
            style = Paint.Style.FILL
        }
        indicateTime = -1

        // Runs last so XML colors override the defaults set above.
        initAttr(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mBgColor = ContextCompat.getColor(Utils.getApplication(), R.color.video_edit_bg_color)
        mTextColor = Color.GRAY
        mDotColor = Color.GRAY
        if (isInEditMode) Utils.appContext = this.context
        mHeight = 25f.dp2px
        mTxtPaint.run {
            style = Paint.Style.FILL
            textSize = 9.dp2px
            color = Color.GRAY
            isAntiAlias = true
        }
        mDotPaint.run {
            style = Paint.Style.FILL
            strokeWidth = 1f.dp2px
            color = Color.GRAY
            isAntiAlias = true
        }
        mSpace = (ScreenUtils.getScreenWidth(Utils.getApplication()) / 12).toFloat()
        JalvetecLogger.d("space = $mSpace")
        mTextBgPaint.run {
            isAntiAlias = true
            color = Color.parseColor("#343437")
            style = Paint.Style.FILL
        }
        indicateTime = -1

        initAttr(context, attrs)
    }

    private fun initAttr(context: Context, attrs: AttributeSet?) {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.TimeLine, 0, 0)
        mBgColor = typedArray.getColor(R.styleable.TimeLine_tl_bg_color, mBgColor)
        mTextColor = typedArray.getColor(R.styleable.TimeLine_tl_text_color, mTextColor)
        // The paints were created gray, so the resolved colors must be copied into them.
        mTxtPaint.color = mTextColor
        mDotColor = typedArray.getColor(R.styleable.TimeLine_tl_dot_color, mDotColor)
        mDotPaint.color = mDotColor
        typedArray.recycle()
    }

    fun setData(timeMs: Long) {
        this.mTime = timeMs
        // Truncates toward zero, so 5500 ms gives 5; the remaining 500 ms is used only by
        // onMeasure.
        mNumber = (timeMs / 1000).toInt()//会有浮点的时间
        // Width depends on the time, so a new layout pass is needed as well as a redraw.
        requestLayout()
        invalidate()
    }

    //高度不变
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Twelve extra spaces give half a screen on each side. Example: mSpace 90 and mTime 5500
        // give (5 + 12) * 90 + 90 * 0.5 = 1575 px.
        val msg = ((mNumber + 12) * mSpace + mSpace * ((mTime % 1000).toFloat() / 1000)).toInt()
        setMeasuredDimension(msg, measuredHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(mBgColor)
        // Below one second only the background is drawn.
        if (mNumber > 0) {
            // Tick 0 sits at half the screen width, matching six of the twelve padding spaces
            // added in onMeasure.
            val size = ScreenUtils.getScreenWidth(Utils.getApplication()) / 2
            for (i in 0..mNumber) {

                if (i % 2 == 0) {
                    // Raises the label and shrinks its background by 2 dp at the top and bottom.
                    val tran = 2.dp2px //时间数字高度调整
                    val srt = getTimeText(i)
                    // Centres the label horizontally on its tick.
                    val x = size + i * mSpace - getTextWidth(mTxtPaint, srt) / 2
                    val y = mHeight / 2
                    // Only even ticks reach this branch, so an odd indicateTime never gets a
                    // background.
                    if (indicateTime == i) {
                        canvas.drawRoundRect(
                            x - textBgPaddingX,
                            y - getTextHeight(mTxtPaint) / 2 - textBgPaddingY + tran,
                            x + getTextWidth(mTxtPaint, srt) + textBgPaddingX,
                            y + getTextHeight(mTxtPaint) / 2 + textBgPaddingY - tran,
                            bgRadius,
                            bgRadius,
                            mTextBgPaint
                        )
                    }

                    // The baseline sits half a text height below the centre line, minus tran; text
                    // height spans the font metrics from top to bottom, not just the glyphs.
                    canvas.drawText(
                        srt,
                        x,
                        y + getTextHeight(mTxtPaint) / 2 - tran,
                        mTxtPaint
                    )
                } else {
                    canvas.drawCircle(size + i * mSpace, mHeight / 2, 1.dp2px, mDotPaint)
                }
            }
        }
    }

    /**
     * 格式转换
     */
    private fun getTimeText(time: Int): String {
        // Example: 75 gives "01:15"; minutes of 100 or more are printed in full.
        val minute = time / 60
        val seconds = time % 60
        return (if (minute < 10) "0$minute" else minute).toString() + ":" + if (seconds < 10) "0$seconds" else "$seconds"
    }

    //获取文字高度, 计算基线、重心
    private fun getTextHeight(paint: Paint): Float {
        val fontMetrics: Paint.FontMetrics = paint.fontMetrics
        return fontMetrics.bottom - fontMetrics.top
    }

    private fun getTextWidth(paint: Paint, str: String?): Float {
        return if (TextUtils.isEmpty(str)) 0f else paint.measureText(str)
    }

    //显示时间数字高亮，奇数不显示
    fun showIndicateTime(time: Int) {
        indicateTime = time
        invalidate()
        // An odd value is still stored and redrawn; the log only reports that no background will
        // appear.
        if (indicateTime%2 != 0){
            JalvetecLogger.e("无法显示时间背景")
        }
    }

    fun cleanIndicateTime(){
        indicateTime = -1
        invalidate()
    }
}
