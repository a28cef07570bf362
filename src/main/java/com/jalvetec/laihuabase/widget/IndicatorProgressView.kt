/*
 * Implements a slider that draws a track, a filled part and a round thumb, plus an optional bubble
 * showing the value while the thumb is being dragged. onMeasure picks horizontal or vertical
 * layout by comparing the measured width and height, and onSizeChanged then fixes the track's
 * pixel ends. calculateCurrentP turns the stored progress into the thumb's pixel position, and
 * updateCurrentProgress turns that position back into progress. onTouchEvent clamps the pointer to
 * the track, drives the reverse mapping and reports to the listener. The mapping only runs once a
 * layout has given the track a positive length.
 */
package com.jalvetec.laihuabase.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ext.dp
import com.jalvetec.kt.module.base.R
import kotlin.math.abs


class IndicatorProgressView : View {

    /**
     * Both constructors run initAttr after every property initializer and the trailing init block,
     * so XML attribute values override the field defaults and the paints already exist when their
     * stroke width and text size are set.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        initAttr(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttr(context, attrs)
    }

    private var mBgColor = Color.parseColor("#7F000000")
    private var mProgressColor = ContextCompat.getColor(Utils.getApplication(), R.color.colorTheme)
    /**
     * Whole-number value; the setters and touch handling keep it in step with mPrecisionProgress
     * by truncation.
     */
    private var mProgress = 0
    /**
     * Fractional value behind mProgress; it is shown with one decimal when mPrecisionToggle is on.
     */
    private var mPrecisionProgress = 0f
    /**
     * While true, onDraw also paints the bubble and its text.
     */
    private var isFocus = false
    private var mPrecisionToggle = false
    private var mMinProgress = 0

    private var mIndicatorRect = RectF()
    private var mThumbRect = Rect()

    private var mProgressWide = 2f
    private var mThumbRadius = 7f
    private var mIndicatorSpace = 13f
    private var mIndicatorWidth = 30f
    private var mIndicatorHeight = 30f
    private var mIndicatorTextSize = 12f.dp
    private var mMaxProgress = 100
    /**
     * Span from min to max; it is always positive because max <= min throws.
     */
    private var mTotalProgress = 100
    private var mIndicatorUnit = ""
    private var mIndicatorUnitFormatCallback: (((Int) -> String)?) = null
    private var mOrientation = HORIZONTAL
    /**
     * Pixel length of the usable track: the view's long side minus one indicator size, so a bubble
     * centred on either end still fits.
     */
    private var mProgressLength = 0f
    private var mStartX = 0f
    private var mEndX = 100f
    private var mStartY = 0f
    private var mEndY = 100f
    private var mX = 0
    private var mY = 0
    /**
     * Cross-axis coordinate of the thumb centre: y in horizontal mode, x in vertical mode.
     */
    private var mThumbCenter = 0
    /**
     * Thumb position along the track axis, in pixels: x when horizontal, y when vertical.
     */
    private var mCurrentP = 0f
    private var mShowIndicator: Boolean = true


    private lateinit var mThumbDrawable: Drawable
    private lateinit var mIndicatorDrawable: Drawable
    /**
     * Reads the styled attributes, falls back to built-in drawables, clamps the initial progress
     * into [min, max] and pre-renders the thumb and bubble bitmaps at their final sizes.
     */
    private fun initAttr(context: Context, set: AttributeSet?) {
        val obtainStyledAttributes =
            context.theme.obtainStyledAttributes(set, R.styleable.IndicatorProgressView, 0, 0)

        mBgColor = obtainStyledAttributes.getColor(
            R.styleable.IndicatorProgressView_bgColor,
            Color.parseColor("#7F000000")
        )
        mProgressColor = obtainStyledAttributes.getColor(
            R.styleable.IndicatorProgressView_progressColor,
            ContextCompat.getColor(Utils.getApplication(), R.color.colorTheme)
        )

        mThumbDrawable = obtainStyledAttributes.getDrawable(R.styleable.IndicatorProgressView_thumbDrawable)
            ?: ContextCompat.getDrawable(context, R.drawable.bg_white_circle)!!
        mIndicatorDrawable = obtainStyledAttributes.getDrawable(R.styleable.IndicatorProgressView_indicatorDrawable)
            ?: ContextCompat.getDrawable(context, R.drawable.ic_slide_indicator_hor_bg)!!

        mShowIndicator =
            obtainStyledAttributes.getBoolean(R.styleable.IndicatorProgressView_showIndicator, true)

        mPrecisionToggle =
            obtainStyledAttributes.getBoolean(R.styleable.IndicatorProgressView_precisionToggle, false)

        mProgressWide =
            obtainStyledAttributes.getDimension(R.styleable.IndicatorProgressView_progressWide, 4f.dp)

        mThumbRadius =
            obtainStyledAttributes.getDimension(R.styleable.IndicatorProgressView_thumbRadius, 7f.dp)

        mIndicatorSpace =
            obtainStyledAttributes.getDimension(R.styleable.IndicatorProgressView_indicatorSpace, 13f.dp)

        mIndicatorWidth =
            obtainStyledAttributes.getDimension(R.styleable.IndicatorProgressView_indicatorWidth, 30f.dp)

        mIndicatorHeight =
            obtainStyledAttributes.getDimension(R.styleable.IndicatorProgressView_indicatorHeight, 30f.dp)

        mIndicatorTextSize =
            obtainStyledAttributes.getDimension(R.styleable.IndicatorProgressView_indicatorTextSize, 12f.dp)

        mIndicatorUnit =
            obtainStyledAttributes.getString(R.styleable.IndicatorProgressView_indicatorUnit) ?: ""

        mMaxProgress =
            obtainStyledAttributes.getInteger(R.styleable.IndicatorProgressView_maxProgress, 100)

        mMinProgress =
            obtainStyledAttributes.getInteger(R.styleable.IndicatorProgressView_minProgress, 0)

        mProgress = obtainStyledAttributes.getInteger(R.styleable.IndicatorProgressView_progress, 0)
        obtainStyledAttributes.recycle()
        // For example, min 0, max 100 and progress 150 give progress 100 and total 100, while max
        // 0 with min 0 throws.
        if (mMaxProgress > mMinProgress) {
            if (mProgress > mMaxProgress) {
                mProgress = mMaxProgress
            } else if (mProgress < mMinProgress) {
                mProgress = mMinProgress
            }
            mTotalProgress = mMaxProgress - mMinProgress
        } else {
            throw RuntimeException("MaxProgress不能小于等于MinProgress")
        }

        // Stroke width doubles as track thickness, and it is also counted in the height and width
        // reserved by onMeasure.
        mLinePaint.strokeWidth = mProgressWide

        // The thumb is a square bitmap of side twice the radius, so 7dp gives 14dp; later drawable
        // changes are not picked up because only this bitmap is drawn.
        mThumbBitmap = getBitmap(
            (2 * mThumbRadius).toInt(),
            (2 * mThumbRadius).toInt(),
            mThumbDrawable
        )
        mIndicatorBitmap = getBitmap(mIndicatorWidth.toInt(), mIndicatorHeight.toInt(), mIndicatorDrawable)
        mTextPaint.textSize = mIndicatorTextSize
    }

    /**
     * 面板值的设置方法
     */
    fun setProgress(progress: Int) {
        // Clamped to [min, max] and copied into the float value, and the thumb is repositioned
        // without telling the listener.
        mProgress = progress
        if (mProgress > mMaxProgress) {
            mProgress = mMaxProgress
        } else if (mProgress < mMinProgress) {
            mProgress = mMinProgress
        }
        mPrecisionProgress = mProgress.toFloat()
        calculateCurrentP()
    }

    /**
     * 精确变动面板值的设置方法
     */
    fun setPrecisionProgress(progress: Float) {
        // Shows the bubble, and nothing here hides it again; only a later ACTION_UP or
        // ACTION_CANCEL clears the flag.
        isFocus = true
        mPrecisionProgress = progress
        if (mPrecisionProgress > mMaxProgress) {
            mPrecisionProgress = mMaxProgress.toFloat()
        } else if (mPrecisionProgress < mMinProgress) {
            mPrecisionProgress = mMinProgress.toFloat()
        }
        // Truncates toward zero, so 42.7 gives 42.
        mProgress = mPrecisionProgress.toInt()
        calculateCurrentP()
    }

    /**
     * 精确精度的显示
     */
    fun precisionToggle(precisionToggle: Boolean) {
        mPrecisionToggle = precisionToggle
    }

    fun getProgress(): Int {
        return mProgress
    }

    fun setMaxProgress(maxProgress: Int) {
        // An unchanged max returns early, so the listener is not called again.
        if (mMaxProgress == maxProgress) {
            return
        }
        mMaxProgress = maxProgress
        if (mMaxProgress > mMinProgress) {
            mTotalProgress = mMaxProgress - mMinProgress
        } else {
            throw RuntimeException("MaxProgress不能小于等于MinProgress")
        }

        // Only the upper side is clamped here, because the minimum does not change.
        if (mPrecisionProgress > mMaxProgress) {
            mPrecisionProgress = mMaxProgress.toFloat()
        }
        if (mProgress > mMaxProgress) {
            mProgress = mMaxProgress
        }
        calculateCurrentP()

        // Listener calls are posted to the view's message queue, so they arrive after this setter
        // has returned.
        post {
            mOnSlideProgressChangeListener?.let {
                it.onProgressChanged(mProgress)
                it.onProgressPrecisionChanged(mPrecisionProgress)
            }
        }
    }

    /**
     * Orientation follows the size the parent offers: wider than tall means horizontal.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (measuredWidth > measuredHeight) {
            mOrientation = HORIZONTAL
            // width match_parent  height wrap_content
            if (mShowIndicator) {
                // Height is exactly the bubble, the track and two gaps; with defaults that is 30 +
                // 4 + 2 * 13 = 60dp. Without the bubble the measured height is kept.
                setMeasuredDimension(
                    measuredWidth, (mIndicatorHeight + mProgressWide + mIndicatorSpace * 2).toInt()
                )
            }
        } else {
            // The vertical branch always replaces the width with bubble width plus track plus two
            // gaps, even when the bubble is hidden.
            mOrientation = VERTICAL
            // width wrap_content height match_parent
            setMeasuredDimension(
                (mIndicatorWidth + mProgressWide + mIndicatorSpace * 2).toInt(), measuredHeight
            )
        }
    }

    /**
     * Works out the track's pixel ends and the thumb's cross-axis centre for the new size, then
     * places the thumb from the stored progress.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (mOrientation == HORIZONTAL) {
            //进度条起点
            mProgressLength = w - mIndicatorWidth
            // Half a bubble is left free at each end. For example, width 330 with a 30px bubble
            // gives a 300px track from x 15 to x 315.
            mStartX = mIndicatorWidth / 2
            mEndX = mStartX + mProgressLength
            // With the bubble shown, the track runs just below the bubble band and one gap;
            // without it, the track is centred in the view.
            mY = if (mShowIndicator) {
                (mIndicatorHeight + mIndicatorSpace + mProgressWide / 2).toInt()
            } else {
                h / 2
            }
            mThumbCenter = mY
            // Start-of-track default that is kept if calculateCurrentP skips because the track
            // length is not positive.
            mCurrentP = mStartX
        } else {
            mProgressLength = h - mIndicatorHeight
            // In vertical mode mEndY is the top end and mStartY the bottom end, so larger values
            // sit toward the top.
            mEndY = mIndicatorHeight / 2
            mStartY = mEndY + mProgressLength
            mX = if (mShowIndicator) {
                (mIndicatorWidth + mIndicatorSpace + (mProgressWide / 2)).toInt()
            } else {
                w / 2
            }
            mThumbCenter = mX
            mCurrentP = mStartY
        }
        calculateCurrentP()
    }

    override fun onDraw(canvas: Canvas) {
        //画背景色
        mLinePaint.color = mBgColor
        if (mOrientation == HORIZONTAL) {
            //画线
            canvas.drawLine(mStartX, mY.toFloat(), mEndX, mY.toFloat(), mLinePaint)
            //画当前进度线
            mLinePaint.color = mProgressColor
            canvas.drawLine(mStartX, mY.toFloat(), mCurrentP, mY.toFloat(), mLinePaint)
            // Thumb rect is centred on the current position; drawBitmap with a null source scales
            // the whole bitmap into it.
            mThumbRect.left = (mCurrentP - mThumbRadius).toInt()
            mThumbRect.top = (mThumbCenter - mThumbRadius).toInt()
            mThumbRect.right = (mCurrentP + mThumbRadius).toInt()
            mThumbRect.bottom = (mThumbCenter + mThumbRadius).toInt()
            canvas.drawBitmap(mThumbBitmap, null, mThumbRect, mThumbPaint)
        } else {
            //画线
            canvas.drawLine(mX.toFloat(), mEndY, mX.toFloat(), mStartY, mLinePaint)
            //画当前进度线
            mLinePaint.color = mProgressColor
            // Filled part runs from the thumb down to the bottom end, which matches values counted
            // upward.
            canvas.drawLine(mX.toFloat(), mCurrentP, mX.toFloat(), mStartY, mLinePaint)
            mThumbRect.left = (mThumbCenter - mThumbRadius).toInt()
            mThumbRect.top = (mCurrentP - mThumbRadius).toInt()
            mThumbRect.right = (mThumbCenter + mThumbRadius).toInt()
            mThumbRect.bottom = (mCurrentP + mThumbRadius).toInt()
            canvas.drawBitmap(mThumbBitmap, null, mThumbRect, mThumbPaint)
        }
        // Bubble is drawn only during a drag or after setPrecisionProgress, and only when the
        // indicator is enabled.
        if (isFocus && mShowIndicator) {
            canvas.drawBitmap(mIndicatorBitmap, null, mIndicatorRect, mThumbPaint)
            // "%.1f" goes through String.format with the default locale, so the decimal separator
            // follows the device locale.
            var text: String = if (mPrecisionToggle) {
                "%.1f".format(mPrecisionProgress) + mIndicatorUnit
            } else {
                mProgress.toString() + mIndicatorUnit
            }
            // A format callback gets the integer progress even in precision mode, and its string
            // replaces the default text and unit.
            mIndicatorUnitFormatCallback?.let {
                text = it.invoke(mProgress) ?: text
            }
            // Text is centred horizontally by the paint's CENTER alignment, and pushing the
            // baseline down a quarter of the line height roughly centres it vertically.
            canvas.drawText(
                text,
                mIndicatorRect.centerX(),
                mIndicatorRect.centerY() + getTextHeight(mTextPaint) / 4,
                mTextPaint
            )
        }
    }

    /**
     * Format callback runs on every onDraw while the bubble is visible.
     */
    fun setIndicatorUnitFormat(format: (Int) -> String) {
        mIndicatorUnitFormatCallback = format
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A disabled view runs the optional callback and returns false, so it takes no part in the
        // gesture.
        if (!isEnabled) {
            mUnEnabledCallBack?.let {
                it.invoke()
            }
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                // Pointer is clamped to the track ends before mapping. For example, x 400 on a
                // track ending at 315 gives 315, which is the maximum value.
                mCurrentP = if (mOrientation == HORIZONTAL) {
                    when {
                        event.x <= mStartX -> mStartX
                        event.x >= mEndX -> mEndX
                        else -> event.x
                    }
                } else {
                    when {
                        // Vertical bounds are flipped because mStartY is the larger, bottom value.
                        event.y >= mStartY -> mStartY
                        event.y <= mEndY -> mEndY
                        else -> event.y
                    }
                }
                updateCurrentProgress()
                if (mOnSlideProgressChangeListener != null) {
                    mOnSlideProgressChangeListener?.onProgressChanged(mProgress)
                }
                if (mOnSlideProgressChangeListener != null) {
                    mOnSlideProgressChangeListener?.onProgressPrecisionChanged(mPrecisionProgress)
                }
            }
            // Asking the parent not to intercept keeps a scrolling container from taking over the
            // drag.
            MotionEvent.ACTION_DOWN -> {
                //不截断滑动事件的传递
                parent.requestDisallowInterceptTouchEvent(true)
                isFocus = true
                mCurrentP = if (mOrientation == HORIZONTAL) {
                    when {
                        event.x <= mStartX -> mStartX
                        event.x >= mEndX -> mEndX
                        else -> event.x
                    }
                } else {
                    when {
                        event.y >= mStartY -> mStartY
                        event.y <= mEndY -> mEndY
                        else -> event.y
                    }
                }
                updateCurrentProgress()
                if (mOnSlideProgressChangeListener != null) {
                    mOnSlideProgressChangeListener?.onStartTrackingTouch(mProgress)
                }
            }
            // Cancel is treated like a lift: the bubble hides, the parent may intercept again, and
            // the listener gets the final value.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
                isFocus = false
                if (mOnSlideProgressChangeListener != null) {
                    mOnSlideProgressChangeListener?.onStopTrackingTouch(mProgress)
                }
            }
            else -> {
                //ignore
            }
        }
        // Returning true for every enabled event keeps the view receiving the rest of the gesture.
        return true
    }


    /**
     * Maps the stored value to a pixel position. For example, value 40 in [0, 100] on a 300px
     * track starting at 15 gives 40 / 100 * 300 + 15 = 135.
     */
    private fun calculateCurrentP() {
        // Before the first layout the length is 0, so the mapping is skipped; onSizeChanged calls
        // this again once sizes exist.
        if (mProgressLength > 0) {
            mCurrentP = if (mOrientation == HORIZONTAL) {
                ((mPrecisionProgress - mMinProgress) / mTotalProgress * mProgressLength + mStartX)
            } else {
                mStartY - (mPrecisionProgress - mMinProgress) / mTotalProgress * mProgressLength
            }
            // updateCurrentProgress recomputes the value from the pixel and can round it, so both
            // fields are saved and restored to keep exactly what the caller set.
            val precisionProgress = mPrecisionProgress
            val progress = mProgress
            updateCurrentProgress(true)
            mPrecisionProgress = precisionProgress
            mProgress = progress
        }
    }

    /**
     * Inverse of calculateCurrentP: moves the bubble rect onto the thumb and derives the value
     * from mCurrentP, then asks for a redraw.
     */
    private fun updateCurrentProgress(post: Boolean = false) {
        if (mOrientation == HORIZONTAL) {

            // Horizontal bubble sits in the top band, from 0 to the bubble height, centred on the
            // thumb's x.
            mIndicatorRect.top = 0f
            mIndicatorRect.left = mCurrentP - mIndicatorWidth / 2
            mIndicatorRect.bottom = mIndicatorHeight
            mIndicatorRect.right = mCurrentP + mIndicatorWidth / 2

            // For example, x 135 on a track from 15 over 300px in [0, 100] gives (120 / 300) * 100
            // + 0 = 40.
            mPrecisionProgress = ((mCurrentP - mStartX) / mProgressLength * mTotalProgress + mMinProgress)
            mProgress = mPrecisionProgress.toInt()

        } else {
            // Vertical bubble sits in the left band, from 0 to the bubble width, centred on the
            // thumb's y.
            mIndicatorRect.left = 0f
            mIndicatorRect.top = mCurrentP - mIndicatorHeight / 2
            mIndicatorRect.bottom = mIndicatorRect.top + mIndicatorHeight
            mIndicatorRect.right = mIndicatorWidth
            // In vertical mode progress is rebuilt from mCurrentP, and it is
            // measured as a distance up from the bottom end.
            mPrecisionProgress = (mMinProgress + abs(mCurrentP - mStartY) / mProgressLength * mTotalProgress)
            mProgress = (mMinProgress + (abs(mCurrentP - mStartY) / mProgressLength * mTotalProgress).toInt())
        }
        Log.d(TAG, "mProgress = $mProgress")
        // Touch runs on the UI thread and redraws directly; the setter path uses postInvalidate,
        // which may be called from any thread.
        if (!post) {
            invalidate()
        } else {
            postInvalidate()
        }
    }

    /**
     * Shared paints: the line paint has its colour switched between track and filled part on each
     * draw.
     */
    private var mLinePaint = Paint()
    private var mThumbPaint = Paint()
    private var mTextPaint = TextPaint()
    /**
     * Filled by getBitmap in initAttr and reused for every frame.
     */
    private lateinit var mThumbBitmap: Bitmap
    private lateinit var mIndicatorBitmap: Bitmap

    private var mOnSlideProgressChangeListener: OnSlideProgressChangeListener? = null

    /**
     * Runs only when a touch arrives while the view is disabled.
     */
    private var mUnEnabledCallBack: (() -> Unit)? = null

    fun setOnSlideProgressChangeListener(listenerProgress: OnSlideProgressChangeListener) {
        mOnSlideProgressChangeListener = listenerProgress
    }

    /**
     * Gives an empty default for the precision callback, so implementers need only the integer and
     * start/stop methods.
     */
    interface OnSlideProgressChangeListener : OnSlideProgressChangeListenerApi {
        /**
         * 移动变化回调。
         */
        fun onProgressChanged(progress: Int)

        /**
         * 开始触摸。
         */
        fun onStartTrackingTouch(progress: Int)

        /**
         * 结束触摸。
         */
        fun onStopTrackingTouch(progress: Int)

        /**
         * 移动变化回调。
         */
        override fun onProgressPrecisionChanged(progress: Float) {}
    }

    /**
     * Split out on its own so the precision callback can carry a default body in the
     * sub-interface.
     */
    interface OnSlideProgressChangeListenerApi {
        /**
         * 移动变化回调。
         */
        fun onProgressPrecisionChanged(progress: Float)
    }

    /**
     * Full line height from the font's top to its bottom; onDraw uses a quarter of it to offset
     * the baseline.
     */
    private fun getTextHeight(paint: Paint): Float {
        val fontMetrics = paint.fontMetrics
        return fontMetrics.bottom - fontMetrics.top
    }

    /**
     * Draws the drawable once into an ARGB_8888 bitmap of the requested size; a zero width or
     * height makes createBitmap throw.
     */
    private fun getBitmap(width: Int, height: Int, drawable: Drawable): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Returns the view so calls can be chained.
     */
    fun setUnEnabledCallBack(mCallBack: () -> Unit): IndicatorProgressView {
        mUnEnabledCallBack = mCallBack
        return this
    }


    /**
     * 获取当前的PrecisionProgress，可能与progress不相等
     */
    fun getCurrentPrecisionProgress()=mPrecisionProgress

    /**
     * Orientation codes are compared only against each other; any other value falls into the
     * vertical branches.
     */
    companion object {
        private const val TAG = "IndicatorProgressView"
        private const val HORIZONTAL = 1
        private const val VERTICAL = 2
    }

    init {
        mLinePaint.style = Paint.Style.FILL
        mLinePaint.color = mBgColor
        // Round caps extend each line by half the stroke width beyond both ends, so the track
        // slightly overshoots mStartX and mEndX.
        mLinePaint.isAntiAlias = true
        //线条钝化
        mLinePaint.strokeCap = Paint.Cap.ROUND

        mThumbPaint.style = Paint.Style.FILL
        mThumbPaint.strokeWidth = 1.dp
        mThumbPaint.color = Color.WHITE
        mThumbPaint.isAntiAlias = true

        mTextPaint.style = Paint.Style.FILL
        mTextPaint.color = Color.BLACK
        mTextPaint.isAntiAlias = true
        mTextPaint.textAlign = Paint.Align.CENTER
    }
}
