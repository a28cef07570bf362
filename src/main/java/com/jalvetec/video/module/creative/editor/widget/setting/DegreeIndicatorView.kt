/*
 * Draws a vertical tick-mark slider that maps a float value between a minimum and a maximum to a
 * vertical position, and lets the user drag it by touch. XML attributes supply sizes, colors,
 * drawables and the range. onSizeChanged fixes the track ends, calculateCurrentP turns the value
 * into a position, and updateCurrentProgress turns a position back into the value and the
 * indicator rectangle. The tick marks are painted once into a cached bitmap, which is dropped
 * whenever the graduation sizes are recalculated; the current marker and the value bubble are
 * drawn on every frame. Touch events and setMaxProgress report changes through the nested
 * listener, while setProgress and setPrecisionProgress update without notifying it.
 */
package com.jalvetec.video.module.creative.editor.widget.setting

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.video.module.creative.editor.R

import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.abs

class DegreeIndicatorView : View {
    companion object{
        private const val TAG = "DegreeIndicatorView"
        // 水平方向
        private const val HORIZONTAL = 1
        // 竖直方向
        private const val VERTICAL = 2
    }

    /**
     * Passing null attrs means every value falls back to the defaults in initAttr.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setUp(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setUp(context, attrs)
    }

    /**
     * In Kotlin a secondary constructor body runs after all property initializers, so the paints
     * already exist here. The line paint's color and stroke width set here are overwritten before
     * each use in drawing.
     */
    private fun setUp(context: Context, attrs: AttributeSet?) {
        mTextPaint.style = Paint.Style.FILL
        mTextPaint.color = Color.BLACK
        mTextPaint.isAntiAlias = true
        mTextPaint.textAlign = Paint.Align.CENTER

        mLinePaint.style = Paint.Style.STROKE
        mLinePaint.color = mBigGraduationColor
        mLinePaint.isAntiAlias = true
        mLinePaint.strokeCap = Paint.Cap.ROUND

        mThumbPaint.style = Paint.Style.FILL
        mThumbPaint.strokeWidth = getDp(1).toFloat()
        mThumbPaint.color = Color.WHITE
        mThumbPaint.isAntiAlias = true

        // This must run last, because it sets the line stroke width and text size from the
        // attributes it reads.
        initAttr(context, attrs)
    }

    /**
     * 初始化属性参数
     *
     * @param context
     * @param attrs
     */
    @SuppressLint("ResourceType")
    private fun initAttr(context: Context, attrs: AttributeSet?) {
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.DegreeIndicatorView, 0, 0)
        mBigGraduationColor = ta.getColor(R.styleable.DegreeIndicatorView_bigGraduationColor, Color.parseColor("#E6FFFFFF"))
        mSmallGraduationColor = ta.getColor(R.styleable.DegreeIndicatorView_smallGraduationColor, Color.parseColor("#99FFFFFF"))
        // If no drawable attribute is given, the resource fallback is used, and the !! throws if
        // that resource cannot be loaded.
        mThumbDrawable = ta.getDrawable(R.styleable.DegreeIndicatorView_thumbDrawable) ?: ContextCompat.getDrawable(context, com.jalvetec.kt.module.base.R.drawable.bg_white_circle)!!
        mIndicatorDrawable = ta.getDrawable(R.styleable.DegreeIndicatorView_indicatorDrawable) ?: ContextCompat.getDrawable(context, R.drawable.ic_slide_indicator_ver_bg)!!
        mShowIndicator = ta.getBoolean(R.styleable.DegreeIndicatorView_showIndicator, true)
        mPrecisionToggle = ta.getBoolean(R.styleable.DegreeIndicatorView_showIndicator, false)
        mProgressWide = ta.getDimension(R.styleable.DegreeIndicatorView_progressWide, getDp(4f))
        mThumbRadius = ta.getDimension(R.styleable.DegreeIndicatorView_thumbRadius, getDp(7f))
        mIndicatorSpace = ta.getDimension(R.styleable.DegreeIndicatorView_indicatorSpace, getDp(13f))
        mIndicatorWidth = ta.getDimension(R.styleable.DegreeIndicatorView_indicatorWidth, getDp(30f))
        mIndicatorHeight = ta.getDimension(R.styleable.DegreeIndicatorView_indicatorHeight, getDp(30f))
        mIndicatorTextSize = ta.getDimension(R.styleable.DegreeIndicatorView_indicatorTextSize, getDp(12f))
        mIndicatorUnit = ta.getString(R.styleable.DegreeIndicatorView_indicatorUnit)?: "°"

        mMaxProgress = ta.getInteger(R.styleable.DegreeIndicatorView_maxProgress, 60)
        mMinProgress = ta.getInteger(R.styleable.DegreeIndicatorView_minProgress, -60)
        mProgress = ta.getInteger(R.styleable.DegreeIndicatorView_progress, 0)
        ta.recycle()

        // Equal or inverted bounds throw, because mTotalProgress would be zero or negative and it
        // divides positions. An out-of-range start value is clamped, so 90 with the default
        // maximum becomes 60.
        if (mMaxProgress <= mMinProgress) {
            throw RuntimeException("MaxProgress不能小于等于MinProgress");
        }else if (mProgress > mMaxProgress) {
            mProgress = mMaxProgress
        }else if (mProgress < mMinProgress) {
            mProgress = mMinProgress
        }
        // With the defaults this is 60 - (-60) = 120, the span that one full track length
        // represents.
        mTotalProgress = mMaxProgress - mMinProgress

        mLinePaint.strokeWidth = mProgressWide


        // The thumb is rasterized as a square of the thumb's diameter. The indicator is
        // pre-rendered at its configured size and later stretched into mIndicatorRect.
        mThumbBitmap = getBitmap((mThumbRadius * 2).toInt(), (mThumbRadius * 2).toInt(), mThumbDrawable)
        mIndicatorBitmap = getBitmap(mIndicatorWidth.toInt(), mIndicatorHeight.toInt(), mIndicatorDrawable)
        mTextPaint.textSize = mIndicatorTextSize
    }

    /**
     * 设置最大进度
     * @param maxProgress
     */
    fun setMaxProgress(maxProgress: Int) {
        // Non-positive maxima are ignored and leave the range unchanged.
        if (maxProgress <= 0) {
            return
        }
        mMaxProgress = maxProgress
        // For example, lowering the maximum from 60 to 45 while the precise value is 50 pulls it
        // to 45, and the span with a minimum of -60 becomes 105.
        if (mPrecisionProgress > mMaxProgress) {
            mPrecisionProgress = mMaxProgress.toFloat()
        }
        // Progress is reset to 1 here, and the precise progress is kept within the new maximum.
        // The listener then receives the value recalculated from mPrecisionProgress, posted so it
        // runs after the current call returns.
        mProgress = 1

        mTotalProgress = mMaxProgress - mMinProgress
        calculateCurrentP()
        post {
            mOnSlideProgressChangeListener?.let {
                it.onProgressChanged(mProgress)
                it.onProgressPrecisionChanged(mPrecisionProgress)
            }
        }
    }
    /**
     * 精准模式开关
     * @param precisionToggle
     */
    fun precisionToggle(precisionToggle: Boolean){
        // Only the bubble text format depends on this, and nothing is invalidated here, so the
        // change shows at the next redraw.
        mPrecisionToggle = precisionToggle
    }
    /**
     * 设置当前进度值
     *
     * @param progress
     */
    fun setProgress(progress: Int) {
        // Values are clamped, so -75 with the default minimum becomes -60. The precise value is
        // copied because calculateCurrentP positions the marker from mPrecisionProgress. No
        // listener is called.
        mProgress = progress
        if (progress > mMaxProgress) {
            mProgress = mMaxProgress;
        } else if (progress < mMinProgress) {
            mProgress = mMinProgress;
        }
        mPrecisionProgress = mProgress.toFloat()
        calculateCurrentP()
    }

    fun setPrecisionProgress(progress: Float) {
        // Setting focus makes onDraw show the value bubble. It stays visible until a touch
        // ACTION_UP or ACTION_CANCEL clears it.
        isFocus = true
        mPrecisionProgress = progress
        if (progress > mMaxProgress) {
            mPrecisionProgress = mMaxProgress.toFloat();
        } else if (progress < mMinProgress) {
            mPrecisionProgress = mMinProgress.toFloat();
        }
        // toInt truncates toward zero, so 2.7 gives 2 and -2.7 gives -2.
        mProgress = mPrecisionProgress.toInt()
        calculateCurrentP()
    }


    /**
     * The Top
     */
    private var mY = 0

    /**
     * The left
     */
    private var mX = 0

    /**
     * Gates the value bubble in onDraw. It is true while a finger is down, or after
     * setPrecisionProgress is called.
     */
    private var isFocus = false

    /**
     * 画笔宽度
     */
    private var mProgressWide = 2f
    private var mThumbRadius = 7f

    private var mIndicatorWidth = 30f
    private var mIndicatorHeight = 30f
    private var mIndicatorSpace = 0f
    private var mIndicatorTextSize = getDp(12f)
    private var mIndicatorUnit = ""

    /**
     * 进度起始值
     */
    private var mProgress = 0
    /**
     * The precise value drives the marker position, and mProgress is always derived from it by
     * truncation.
     */
    private var mPrecisionProgress = 0f
    private var mProgressText = ""
    private var mShowIndicator = true
    private var mPrecisionToggle = false
    /**
     * 两个进度值之间绘制的条纹的数量
     */
    private val mGraduationSpaceCount = 24
    /**
     * 条纹配色
     */
    private var mBigGraduationColor = Color.parseColor("#E6FFFFFF")
    private var mSmallGraduationColor = Color.parseColor("#99FFFFFF")

    private var mThumbBitmap: Bitmap? = null
    private lateinit var mIndicatorBitmap : Bitmap
    private var mIndicatorRect: RectF = RectF()

    private lateinit var mThumbDrawable: Drawable
    private lateinit var mIndicatorDrawable: Drawable
    /**
     * 进度控件宽度
     */
    private var mProgressLength = 0f
    /**
     * 可设置的最大进度
     */
    private var mMaxProgress = 60
    /**
     * 最小进度
     */
    private var mMinProgress = -60
    /**
     * 总的进度长度
     */
    private var mTotalProgress = 60

    /**
     * 绘制条纹的宽度
     */
    private var mSmallGraduationWidth = getDp(10f)
    private var mBigGraduationWidth = getDp(15f)
    private var mCurrentGraduationWidth = getDp(24f)


    /**
     * 纵坐标间距
     */
    private var mGraduationSpaceValue = 0f

    /**
     * Each ratio is multiplied by the measured height to get a stroke thickness. Each lazy value
     * is computed once, on first use.
     */
    private val mSmallGraduationRatio : BigDecimal by lazy(DegreeIndicatorViewSmallGraduationRatio)

    private val mBigGraduationRatio : BigDecimal  by lazy(DegreeIndicatorViewBigGraduationRatio)

    private val mCurrentGraduationRatio : BigDecimal  by lazy(DegreeIndicatorViewCurrentGraduationRatio)

    /**
     * 小刻度线粗细
     */
    private var mSmallGraduationHeight = 0f
    /**
     * 大刻度线粗细
     */
    private var mBigGraduationHeight = 0f
    /**
     * 当前刻度线粗细
     */
    private var mCurrentGraduationHeight = 0f

    private var mThumbCenter = 0

    private var mOnSlideProgressChangeListener: OnSlideProgressChangeListener? = null

    private var mTextPaint = TextPaint()
    private var mLinePaint = Paint()
    private var mThumbPaint = Paint()

    /**
     * 方向
     */
    private var mOrientation = VERTICAL

    /**
     * 起点的x坐标
     */
    private var mStartX = 0f

    /**
     * 起点的y坐标
     */
    private var mStartY = 0f

    /**
     * 终点的x坐标
     */
    private var mEndX = 100f

    /**
     * 终点的y坐标
     */
    private var mEndY = 100f

    /**
     * Cached tick-mark layer. Null means createBgBitmap must rebuild it on the next draw.
     */
    @Volatile
    private var mGraduationBitmap : Bitmap? = null
    @Volatile
    private var mGraduationCanvas : Canvas? = null

    /**
     * 当前滑动的距离
     */
    private var mCurrentP = 0f

    /**
     * Handles a request to start measuring r view and its content to determine
     * the measured width and height. This method is invoked by [.measure] and
     * should be overridden by subclasses to provide accurate and efficient
     * measurement of their contents.
     *
     *
     * **CALLED FROM:** [.measure]
     *
     */

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super resolves the height from the spec; the width it picks is replaced below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // This only acts once onSizeChanged has set mProgressLength. It refreshes the indicator
        // rect whose height the graduation spacing subtracts. calculateGraduationHeight then
        // resets mCurrentP to the middle, so the second call restores the real position.
        calculateCurrentP()
        calculateGraduationHeight(measuredHeight)
        calculateCurrentP()
        // With the default dimensions the width is 30 + 24 + 2 × 13 = 80 dp.
        setMeasuredDimension((mIndicatorWidth + mCurrentGraduationWidth + mIndicatorSpace * 2).toInt(),measuredHeight )
    }

    private fun calculateGraduationHeight(measuredHeight : Int){
        // 指示器高度的中点，即当前进度
        mCurrentP = measuredHeight / 2f
        // 各类型刻度线的粗细
        mSmallGraduationHeight = mSmallGraduationRatio.multiply(measuredHeight.toBigDecimal()).toFloat()
        mBigGraduationHeight = mBigGraduationRatio.multiply(measuredHeight.toBigDecimal()).toFloat()
        mCurrentGraduationHeight = mCurrentGraduationRatio.multiply(measuredHeight.toBigDecimal()).toFloat()
        // 纵坐标范围间隔均分后的间隔
        mGraduationSpaceValue = BigDecimal(measuredHeight.toDouble() - mIndicatorRect.height()).divide(mGraduationSpaceCount.toBigDecimal(), 8, RoundingMode.HALF_DOWN).toFloat()
        // Clearing the cache forces the ticks to be redrawn with the new thickness and spacing.
        mGraduationBitmap = null
    }

    /**
     * This is called during layout when the size of r view has changed. If
     * r view was just added to the view hierarchy, this is called with the old
     * values of 0.
     *
     * @param w    Current width of r view.
     * @param h    Current height of r view.
     * @param oldw Old width of r view.
     * @param oldh Old height of r view.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (mOrientation == HORIZONTAL) {
            //水平
            mProgressLength = w - mIndicatorWidth
            mStartX = mIndicatorWidth / 2f
            mEndX = mProgressLength + mStartX
            mY = (if (mShowIndicator) mIndicatorHeight + mIndicatorSpace + mProgressWide / 2f else h / 2).toInt()
            mThumbCenter = mY
            mCurrentP = mStartX; // 初始当前所在长度距离
        } else {
            //垂直
            mProgressLength = h - mIndicatorHeight
            mEndY = mIndicatorHeight / 2f
            mStartY = mProgressLength + mEndY
            mCurrentP = mStartY; // 初始当前所在长度距离
            mX = (if (mShowIndicator) mIndicatorWidth + mIndicatorSpace + mProgressWide / 2f else w / 2).toInt()
            mThumbCenter = mX
        }
        // Order matters here. calculateCurrentP needs mProgressLength and the start and end points
        // set above, and calculateGraduationHeight must come after it because it reads the indicator
        // rect. It resets mCurrentP, so the position is calculated again afterwards.
        calculateCurrentP()
        calculateGraduationHeight(h)
        calculateCurrentP()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        createBgBitmap()
        // The !! relies on createBgBitmap having just filled the cache.
        canvas.drawBitmap(mGraduationBitmap!!, 0f, 0f, null)

        // The current marker is stroked twice: first in the accent color, then in white 4 dp
        // thinner. This leaves a 2 dp colored rim on each side.
        mLinePaint.color = Color.parseColor("#AE42D9")
        mLinePaint.strokeWidth = mCurrentGraduationHeight
        canvas.save()
        // A round cap extends half the stroke width beyond each end, so shifting left by that
        // amount keeps the right-hand cap inside the view.
        canvas.translate(-mCurrentGraduationHeight / 2f, 0f)
        canvas.drawLine(measuredWidth.toFloat(), mCurrentP, measuredWidth - mCurrentGraduationWidth, mCurrentP, mLinePaint)
        mLinePaint.color = Color.parseColor("#FFFFFF")
        mLinePaint.strokeWidth = mCurrentGraduationHeight - getDp(4f)
        canvas.drawLine(measuredWidth.toFloat(), mCurrentP, measuredWidth - mCurrentGraduationWidth, mCurrentP, mLinePaint)
        canvas.restore()

        if (isFocus && mShowIndicator) {
            canvas.drawBitmap(mIndicatorBitmap,null,mIndicatorRect, mThumbPaint)
            // With the toggle on, the text has one decimal, such as 12.5°. Otherwise it shows the
            // truncated integer, such as 12°.
            mProgressText = if (mPrecisionToggle) "%.1f".format(mPrecisionProgress) + mIndicatorUnit else "${mProgress}$mIndicatorUnit" ;

            // Moving the baseline down by a quarter of the line height roughly centers the text
            // vertically in the bubble.
            canvas.drawText(mProgressText, mIndicatorRect.centerX(), mIndicatorRect.centerY() + getTextHeight(mTextPaint) / 4, mTextPaint);
        }
    }


    private fun createBgBitmap() {
        // The bitmap is built only when the cache is empty, so the tick layout stays fixed until
        // calculateGraduationHeight clears it.
        if (mGraduationBitmap == null) {
            mGraduationBitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
            mGraduationCanvas = Canvas(mGraduationBitmap!!)
            mGraduationCanvas?.save()
            // Shifts left by half the long-tick thickness, truncated to whole pixels, and down by
            // half the indicator height. Tick 0 then lands on mEndY and tick 24 on mStartY, for
            // example 15 px and 315 px.
            mGraduationCanvas?.translate(-mBigGraduationHeight.toInt().toBigDecimal().divide(2.toBigDecimal(), 8, RoundingMode.HALF_UP).toFloat(), BigDecimal(mIndicatorRect.height().toDouble()).divide(2.toBigDecimal(), 8, RoundingMode.HALF_DOWN).toFloat())

            for (i in 0..mGraduationSpaceCount) {
                // For example, with 12.5 px spacing, i = 6 gives y = 75, which is 90 px in view
                // coordinates after the shift.
                val y = i.toBigDecimal().multiply(BigDecimal(mGraduationSpaceValue.toDouble())).toFloat()
                // i = 0, 6, 12, 18 and 24 are drawn long, giving five long ticks and twenty short
                // ones.
                if (i % 6 == 0) {
                    mLinePaint.color = mBigGraduationColor
                    mLinePaint.strokeWidth = mBigGraduationHeight
                    mGraduationCanvas?.drawLine(measuredWidth.toFloat(), y, measuredWidth - mBigGraduationWidth, y, mLinePaint)
                } else {
                    mLinePaint.color = mSmallGraduationColor
                    mLinePaint.strokeWidth = mSmallGraduationHeight
                    mGraduationCanvas?.drawLine(measuredWidth.toFloat(), y, measuredWidth - mSmallGraduationWidth, y, mLinePaint)
                }
            }
            mGraduationCanvas?.restore()
        }
    }
    /**
     * 触摸事件
     *
     * @param event
     * @return
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A disabled view returns false, so it does not consume the gesture.
        if (!isEnabled) {
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // This stops a scrolling parent from taking over the gesture while dragging. It is
                // released on ACTION_UP or ACTION_CANCEL.
                parent.requestDisallowInterceptTouchEvent(true)
                isFocus = true
                mCurrentP = if (mOrientation == HORIZONTAL) {
                    if (event.x <= mStartX) mStartX else if (event.x >= mEndX) mEndX else event.x
                } else {
                    // Clamps the finger to the track. For example, y = 5 with mEndY = 15 pins the
                    // marker at the top, which is the maximum.
                    if (event.y >= mStartY) mStartY else if (event.y <= mEndY) mEndY else event.y
                }
                updateCurrentProgress()

                // A press reports the new value only through onStartTrackingTouch, not through
                // onProgressChanged.
                mOnSlideProgressChangeListener?.onStartTrackingTouch(mProgress)
            }
            MotionEvent.ACTION_MOVE -> {
                mCurrentP = if (mOrientation == HORIZONTAL) {
                    if ((event.x <= mStartX)) mStartX else if (event.x >= mEndX) mEndX else event.x
                } else {
                    if ((event.y >= mStartY)) mStartY else if (event.y <= mEndY) mEndY else event.y
                }
                updateCurrentProgress()

                // Each move reports both the truncated and the precise value.
                mOnSlideProgressChangeListener?.onProgressChanged(mProgress)
                mOnSlideProgressChangeListener?.onProgressPrecisionChanged(mPrecisionProgress)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
                // Clearing focus hides the bubble, which needs the redraw that follows.
                isFocus = false
                invalidate();
                mOnSlideProgressChangeListener?.onStopTrackingTouch(mProgress)
            }
        }
        // Returning true for every action keeps this view receiving the rest of the gesture.
        return true
    }

    /**
     * 根据progress计算线段的终点位置
     */
    private fun calculateCurrentP() {
        // The track length is zero before onSizeChanged, or negative when the height is below the
        // indicator height. Skipping then avoids dividing by zero in updateCurrentProgress.
        if (mProgressLength > 0) {
            // Vertical example: precise 0 with the default range gives (0 + 60) / 120 = 0.5, so
            // 315 - 0.5 × 300 = 165.
            mCurrentP = if (mOrientation == HORIZONTAL) (mStartX + ((mPrecisionProgress - mMinProgress) / (mTotalProgress)) * mProgressLength) else (mStartY - ((mPrecisionProgress - mMinProgress) / (mTotalProgress)) * mProgressLength)
            // When called from here, the redraw is scheduled through postInvalidate.
            updateCurrentProgress(true)
        }
    }


    /**
     * 重新绘制进度
     */
    private fun updateCurrentProgress(post : Boolean = false) {
        if (mOrientation == HORIZONTAL) {
            mIndicatorRect.top = 0f
            mIndicatorRect.left = mCurrentP - mIndicatorWidth / 2;
            mIndicatorRect.bottom = mIndicatorHeight
            mIndicatorRect.right = mCurrentP + mIndicatorWidth / 2;
            mPrecisionProgress = mMinProgress + ((mCurrentP - mStartX) / mProgressLength) * mTotalProgress
            mProgress = mPrecisionProgress.toInt()
        } else {
            mIndicatorRect.left = 0f
            mIndicatorRect.top = mCurrentP - mIndicatorHeight / 2;
            mIndicatorRect.bottom = mIndicatorRect.top + mIndicatorHeight
            mIndicatorRect.right = mIndicatorWidth;
            // This inverts the mapping above: |165 - 315| / 300 × 120 - 60 = 0. Float rounding can
            // make the result differ slightly from the value that was set.
            mPrecisionProgress = mMinProgress + ((abs(mCurrentP - mStartY)) / mProgressLength) * mTotalProgress
            mProgress = mPrecisionProgress.toInt()
        }
        Log.d(TAG, "mProgress = $mProgress")
        // The touch path redraws with invalidate, while calculateCurrentP passes true and gets
        // postInvalidate.
        if (!post) {
            invalidate()
        } else {
            postInvalidate()
        }
    }

    interface  OnSlideProgressChangeListenerApi {
        fun onProgressPrecisionChanged(progress: Float)
    }
    /**
     * The default empty bodies let an implementer override only the callbacks it needs.
     */
    interface OnSlideProgressChangeListener : OnSlideProgressChangeListenerApi{
        fun onProgressChanged(progress: Int){}
        override fun onProgressPrecisionChanged(progress: Float){}
        fun onStartTrackingTouch(progress: Int){}
        fun onStopTrackingTouch(progress: Int){}
    }

    /**
     * Only one listener is held, and a new one replaces the previous one.
     */
    fun setOnSlideProgressChangeListener(listenerProgress: OnSlideProgressChangeListener) {
        mOnSlideProgressChangeListener = listenerProgress
    }

    private fun getTextHeight(paint: Paint): Float {
        val fontMetrics = paint.fontMetrics
        // The full line height from the top to the bottom of the font metrics. onDraw uses a
        // quarter of it as a centering offset.
        return fontMetrics.bottom - fontMetrics.top
    }

    private fun getBitmap(width: Int, height: Int, drawable: Drawable): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The bounds cover the whole bitmap, so the drawable is scaled to the requested size.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Read-only access to the precise value, clamped to the current range.
     */
    val currentPrecisionProgress: Float
        get() = mPrecisionProgress
}
