/*
 * A draggable progress bar view that maps an integer progress between a configurable minimum and
 * maximum onto a pixel track. It draws the track, the filled part, optional snap-point marks, a
 * thumb bitmap and, while the thumb is held, an indicator bubble with text. Attributes read in
 * initAttr fix colors, sizes, range and the starting progress, and onSizeChanged then derives the
 * track geometry. calculateCurrentP turns progress into a thumb pixel, and updateCurrentProgress
 * turns that pixel back into progress and places the indicator, so mProgress and mCurrentP stay in
 * step only when changes go through these two. Touch moves the thumb pixel, snapping horizontal
 * drags to positions precomputed by calAdsValue, and reports start, change and stop to the
 * listener.
 */
package com.jalvetec.laihuabase.widget

import android.annotation.SuppressLint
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
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.kt.module.base.R
import kotlin.math.abs
import kotlin.math.max

class AdsorbProgressView : View {
    private val mTextPaint = TextPaint()
    private val mLinePaint = Paint()
    private val mThumbPaint = Paint()
    private val mDotPaint = Paint()
    /**
     * Rasterized once in initAttr into mThumbBitmap, so the drawable itself is not consulted when
     * drawing.
     */
    private lateinit var mThumbDrawable: Drawable
    private lateinit var mIndicatorDrawable: Drawable
    /**
     * True from an accepted ACTION_DOWN until up, cancel or outside; onDraw shows the indicator
     * bubble only while it is set, and isTouching exposes it.
     */
    private var isFocus = false
    /**
     * A square of 2 × mThumbRadius pixels, scaled into mThumbRect around mCurrentP on every draw.
     */
    private lateinit var mThumbBitmap: Bitmap
    private lateinit var mIndicatorBitmap: Bitmap
    private var mBgColor = Color.parseColor("#7F000000") //进度条背景色
    private var mProgressColor = Color.parseColor("#FFAE42D9") //进度条颜色
    private var mStartX: Int = 0 //进度条起始左坐标
    private var mEndX: Int = 100 //进度条结束右坐标
    private var mY: Int = 0 //进度条起始Y坐标
    private var mStartY: Int = 0 //进度条起始Y坐标（上下方向）
    private var mEndY: Int = 100 //进度条结束Y坐标（上下方向）
    private var mX: Int = 0 //进度条起始X坐标（上下方向）
    private var mProgress: Int = 0 // 进度 0~100,该值即标尺上端文字显示
    private var mMaxProgress: Int = 100 //进度最大值
    private var mMinProgress: Int = 0 //进度最小值
    /**
     * Coordinate of the thumb on the cross axis: the line's Y when horizontal, its X when
     * vertical.
     */
    private var mThumbCenter: Int = 0 //滑动按钮中心坐标
    /**
     * Thumb position along the track axis, an X when horizontal and a Y when vertical; always
     * between mStartX and mEndX (or mEndY and mStartY) after touch clamping.
     */
    private var mCurrentP: Int = 0
    private val mIndicatorRect = RectF() //指示器Rect
    private var mProgressWide: Float = 2f//进度条总宽度(高度)
    private var mThumbRadius: Float = 7f //滑块半径
    private var mIndicatorWidth: Float = 30f//指示器宽度
    private var mIndicatorHeight: Float = 30f//指示器高度
    private var mIndicatorTextSize: Float = getDp(12f)
    /**
     * Gap between indicator and track; used only by onMeasure to size the view.
     */
    private var mIndicatorSpace: Float = 0f
    private var mProgressLength: Int = 0 //进度条总长度
    private var mIndicatorVisibility: Int = 0 //指示器显示状态
    /**
     * Span of progress units the track covers; initAttr resets it to max − min, and every
     * pixel/progress conversion divides by it, which is why max <= min is rejected.
     */
    private var mTotalProgress: Int = 100 - mMinProgress //进度条总共刻度
    private val mThumbRect = Rect()
    /**
     * Formats the indicator text for a progress value; when null, the number itself is shown.
     */
    var showProgressText: ((progress: Int) -> String)? = null

    /**
     * Snap points in progress units; mAdsXList holds their pixel X at the same indexes once
     * calAdsValue has run.
     */
    private val mAdsProgress = mutableListOf<Int>()
    private val mAdsXList = mutableListOf<Int>() //通过mAdsProgressList换算出对应的progress在seekBar上面的X坐标
    /**
     * Extra pixels beyond the stroke width on either side of the line where a press still counts
     * as on the bar.
     */
    private val range = 10 //可touch的范围
    /**
     * Snap tolerance in progress units; calAdsValue turns it into mAdsRange pixels, e.g. 5 units
     * on a 500 px track over 100 units gives 25 px.
     */
    private var mAdsRangeValue = 5 //吸附范围
    private var mAdsRange = 0 //吸附范围（换算为坐标距离）
    private var showAdsDot = false

    companion object {
        private const val TAG = "AdsorbProgressView"
        private const val HORIZONTAL = 1 //横向
        private const val VERTICAL = 2 //纵向
    }

    private var mOrientation = HORIZONTAL

    init {
        mTextPaint.style = Paint.Style.FILL
        mTextPaint.color = Color.BLACK
        mTextPaint.isAntiAlias = true
        mTextPaint.textAlign = Paint.Align.CENTER

        mLinePaint.style = Paint.Style.FILL
        mLinePaint.color = mBgColor
        mLinePaint.isAntiAlias = true
        mLinePaint.strokeCap = Paint.Cap.ROUND

        mThumbPaint.style = Paint.Style.FILL
        mThumbPaint.strokeWidth = getDp(1).toFloat()
        mThumbPaint.color = Color.WHITE
        mThumbPaint.isAntiAlias = true

        mDotPaint.style = Paint.Style.FILL
        mDotPaint.strokeWidth = getDp(1).toFloat()
        mDotPaint.color = mBgColor
        mDotPaint.isAntiAlias = true
        mDotPaint.strokeCap = Paint.Cap.ROUND
    }

    constructor(context: Context) : this(context, null)

    /**
     * Both attribute-aware constructors call initAttr, which must run before measuring or drawing
     * because it initializes the lateinit bitmaps.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttr(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initAttr(context, attrs)
    }

    private fun initAttr(context: Context, attrs: AttributeSet?) {
        val typeArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.AdsorbProgressView, 0, 0)
        mBgColor = typeArray.getColor(R.styleable.AdsorbProgressView_bg_color, mBgColor)
        mProgressColor =
            typeArray.getColor(R.styleable.AdsorbProgressView_progress_color, mProgressColor)
        mThumbDrawable =
            typeArray.getDrawable(R.styleable.AdsorbProgressView_thumb_drawable) ?: ContextCompat.getDrawable(
                context,
                R.drawable.bg_white_circle
            )!!
        mIndicatorDrawable =
            typeArray.getDrawable(R.styleable.AdsorbProgressView_indicator_drawable) ?: ContextCompat.getDrawable(
                context,
                R.drawable.ic_slide_indicator_hor_bg
            )!!
        mProgressWide = typeArray.getDimension(
            R.styleable.AdsorbProgressView_progress_wide,
            getDp(4f)
        )
        mThumbRadius = typeArray.getDimension(
            R.styleable.AdsorbProgressView_thumb_radius, getDp(7f)
        )
        mIndicatorSpace = typeArray.getDimension(
            R.styleable.AdsorbProgressView_indicator_space, getDp(13f)
        )
        mIndicatorWidth = typeArray.getDimension(
            R.styleable.AdsorbProgressView_indicator_width,
            getDp(30f)
        )
        mIndicatorHeight = typeArray.getDimension(
            R.styleable.AdsorbProgressView_indicator_height,
            getDp(30f)
        )
        mIndicatorVisibility =
            typeArray.getInt(R.styleable.AdsorbProgressView_indicator_visibility, View.VISIBLE)
        mIndicatorTextSize = typeArray.getDimension(
            R.styleable.AdsorbProgressView_indicator_text_size, getDp(12f)
        )
        mMaxProgress = typeArray.getInteger(R.styleable.AdsorbProgressView_max_progress, 100)
        mMinProgress = typeArray.getInteger(R.styleable.AdsorbProgressView_min_progress, 0)
        mProgress = typeArray.getInteger(R.styleable.AdsorbProgressView_cur_progress, 0)
        //检查下最大最小值设置是否合理
        if (mMaxProgress <= mMinProgress) {
            throw RuntimeException("MaxProgress不能小于等于MinProgress")
        } else if (mProgress > mMaxProgress) {
            mProgress = mMaxProgress
        } else if (mProgress < mMinProgress) {
            mProgress = mMinProgress
        }

        mTotalProgress = mMaxProgress - mMinProgress
        mLinePaint.strokeWidth = mProgressWide
        // Sizes are truncated to whole pixels, so a radius of 7.5 px gives a 15 px bitmap.
        mThumbBitmap = getBitmap(
            (2 * mThumbRadius).toInt(),
            (2 * mThumbRadius).toInt(),
            mThumbDrawable
        )
        mIndicatorBitmap = getBitmap(
            mIndicatorWidth.toInt(),
            mIndicatorHeight.toInt(),
            mIndicatorDrawable
        )
        mTextPaint.textSize = mIndicatorTextSize
        mDotPaint.color =
            typeArray.getColor(R.styleable.AdsorbProgressView_dot_color, Color.WHITE)
        // Provisional values; onSizeChanged recomputes them from the real size.
        mStartX = (mIndicatorWidth / 2).toInt()
        mEndY = (mIndicatorHeight / 2).toInt()
        typeArray.recycle()
    }

    /**
     * 设置进度
     * 有些进度是外面直接设置的，这个时候直接走setProgress就行
     * Args:
     *   @params progress :当前进度
     *   @params callListener :是否需要开启监听回调
     *
     */
    fun setProgress(progress: Int, callListener: Boolean = false) {
        // Values outside min..max are clamped before use, so setting 150 on a 0..100 bar stores
        // 100.
        mProgress = progress
        if (mProgress > mMaxProgress) {
            mProgress = mMaxProgress
        } else if (mProgress < mMinProgress) {
            mProgress = mMinProgress
        }
        // Before the first layout mProgressLength is 0 and this does nothing, leaving mProgress to
        // be placed when onSizeChanged runs calculateCurrentP.
        calculateCurrentP()
        // Fires start, change and stop in that order, letting a programmatic change look like a
        // complete drag to the listener.
        if (callListener) {
            mOnSlideProgressChangeListener?.onStartTrackingTouch(mProgress)
            mOnSlideProgressChangeListener?.onProgressChanged(mProgress)
            mOnSlideProgressChangeListener?.onStopTrackingTouch(mProgress)
        }
    }

    fun curProgressPercent(): Float {
        // For min 0, max 100 and progress 30 this gives 0.3.
        return (mProgress - mMinProgress) / mTotalProgress.toFloat()
    }

    /**
     * 设置吸附点集合和吸附范围(该吸附点容差大小)
     */
    fun setAdsList(list: List<Int>, adsRangeValue: Int = 5, showAdsDot: Boolean = false) {
        // Validation happens before any state changes, so a rejected call leaves the previous snap
        // points in place.
        if (adsRangeValue > mTotalProgress) {
            throw RuntimeException("吸附范围不能大于整个进度")
        }
        list.forEach {
            if (it < mMinProgress || it > mMaxProgress) {
                throw RuntimeException("吸附点不能小于MinProgress或者大于MaxProgress")
            }
        }
        mAdsRangeValue = adsRangeValue
        // The pixel positions are rebuilt by calAdsValue here once the track has a size, and again
        // on every size change.
        mAdsXList.clear()
        mAdsProgress.clear()
        // The list's elements are copied, so later changes to the caller's list do not affect
        // snapping.
        mAdsProgress.addAll(list)
        this.showAdsDot = showAdsDot
        // Pixel positions need a known track length; otherwise they are built by the call in
        // onSizeChanged.
        if (mOrientation == HORIZONTAL && mProgressLength > 0) {
            calAdsValue()
        }
        postInvalidate()
    }

    /**
     * 根据AdsProgress的值换算出对应的进度条的X坐标，并且保存到mAdsXList
     * mAdsRange根据mProgressLength和mTotalProgress计算得来
     */
    private fun calAdsValue() {
        mAdsXList.clear()
        // Tolerance in pixels = units × pixels per unit; truncated, so a sub-pixel result becomes
        // 0 and no drag position is close enough to snap.
        mAdsRange = (mAdsRangeValue.toFloat() * (mProgressLength.toFloat() / mTotalProgress)).toInt()
        mAdsProgress.forEach {
            // Forward mapping, e.g. start 15, length 500, min 0, total 100, point 30 gives 15 +
            // 150 = 165.
            var x =
                (mStartX + mProgressLength * ((it - mMinProgress).toFloat() / mTotalProgress)).toInt()
            // 再根据换算X回写mAdsProgress值，逆运算结果不一样，原因是 i - mStartX有值丢失
            // 逐个坐标调整X，直到反算出的进度与吸附点一致
            val progressAt = { px: Int -> ((px - mStartX).toFloat() / mProgressLength * mTotalProgress).toInt().plus(mMinProgress) }
            // x steps one pixel at a time, down then up, to the first pixel whose reverse mapping, which
            // is the same formula updateCurrentProgress uses, reaches the snap point: exactly the snap
            // point where a pixel maps to it. On a track shorter than the range (fewer pixels than
            // progress units) no pixel may map to it, and x stops at the next value.
            while (progressAt(x) > it) x--
            while (progressAt(x) < it) x++
            mAdsXList.add(x)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        when (mOrientation) {
            // Height is computed here, but width is whatever super.onMeasure produced.
            HORIZONTAL -> {
                //控件整体高度通过指示器的高度、间隔和滑块大小计算出来的
                val height: Int = if (mIndicatorVisibility == View.GONE) {
                    val maxHeight = max(
                        if (::mThumbBitmap.isInitialized) mThumbBitmap.height else 0,
                        mProgressWide.toInt()
                    )
                    maxHeight
                } else {
                    (mIndicatorSpace + mIndicatorHeight + mProgressWide / 2 + mThumbRadius).toInt()
                }
                setMeasuredDimension(measuredWidth, height)
            }
            VERTICAL -> {
                //控件整体宽度通过指示器的宽度、间隔和滑块大小计算出来的
                val width: Int = if (mIndicatorVisibility == View.GONE) {
                    max(
                        if (::mThumbBitmap.isInitialized) mThumbBitmap.width else 0,
                        mProgressWide.toInt()
                    )
                } else {
                    (mIndicatorSpace + mIndicatorWidth + mProgressWide / 2 + mThumbRadius).toInt()
                }
                setMeasuredDimension(width, measuredHeight)
            }
        }
    }

    /**
     *  动态宽高变化后，更新当前位置(mProgressLength变化了，所以相应的所有的值都需要变化)
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (mOrientation == HORIZONTAL) {
            // 进度条总长度=控件整体宽度-指示器宽度
            mProgressLength = (w - mIndicatorWidth).toInt()
            // 进度条起始左坐标=指示器宽度的一半
            mStartX = (mIndicatorWidth / 2).toInt()
            mEndX = mStartX + mProgressLength
            // 线条Y坐标 = 控件高度 - 滑块半径（滑块半径大于线条半径）
            mY = (h - mThumbRadius).toInt()
            // 滑块中心Y坐标 = 线条Y坐标
            mThumbCenter = mY
            // Reset to the start, then calculateCurrentP below moves it to the stored progress on
            // the new track.
            mCurrentP = mStartX
            // Snap pixels depend on track length and start, so they are rebuilt on every size
            // change.
            calAdsValue()
        } else {
            // Vertically the track runs from mEndY at the top to mStartY at the bottom, and
            // progress grows upward.
            mProgressLength = (h - mIndicatorHeight).toInt()
            // 进度条起始上坐标=指示器高度的一半
            mEndY = (mIndicatorHeight / 2).toInt()
            // 进度条起始下坐标 = 指示器高度的一半 + 进度条长度
            mStartY = mEndY + mProgressLength
            mX = (w - mThumbRadius).toInt()
            // 滑块中心X坐标 = 线条X坐标
            mThumbCenter = mX
            mCurrentP = mStartY
        }
        // Recomputes the thumb from mProgress; the pixel is truncated and then converted back, so
        // the stored progress can come back lower than before.
        calculateCurrentP()
    }

    override fun onDraw(canvas: Canvas) {
        // Reset each pass because the progress color is applied to the same paint further down.
        mLinePaint.color = mBgColor
        if (mOrientation == HORIZONTAL) {
            canvas.drawLine(
                mStartX.toFloat(),
                mY.toFloat(),
                mEndX.toFloat(),
                mY.toFloat(),
                mLinePaint
            )
            //绘制吸附点
            if (showAdsDot) {
                // Each snap mark is a short segment across the line, as wide as the line's stroke
                // and extending 2 px beyond it on each side.
                mAdsXList.forEach {
                    mDotPaint.strokeWidth = mLinePaint.strokeWidth
                    canvas.drawLine(
                        it.toFloat(),
                        mY.toFloat() - mLinePaint.strokeWidth / 2f - 2f,
                        it.toFloat(),
                        mY.toFloat() + mLinePaint.strokeWidth / 2f + 2f,
                        mDotPaint
                    )
                }
            }
            //绘制进度条
            mLinePaint.color = mProgressColor
            // The filled part runs from the track start to the thumb, drawn over the background
            // line.
            canvas.drawLine(
                mStartX.toFloat(),
                mY.toFloat(),
                mCurrentP.toFloat(),
                mY.toFloat(),
                mLinePaint
            )
            mThumbRect.left = (mCurrentP - mThumbRadius).toInt()
            mThumbRect.top = (mThumbCenter - mThumbRadius).toInt()
            mThumbRect.right = (mCurrentP + mThumbRadius).toInt()
            mThumbRect.bottom = (mThumbCenter + mThumbRadius).toInt()
            canvas.drawBitmap(mThumbBitmap, null, mThumbRect, mThumbPaint)
        } else {
            canvas.drawLine(
                mX.toFloat(),
                mEndY.toFloat(),
                mX.toFloat(),
                mStartY.toFloat(),
                mLinePaint
            )
            mLinePaint.color = mProgressColor
            // Filled part runs from the thumb down to the bottom start, matching the upward
            // progress direction.
            canvas.drawLine(
                mX.toFloat(),
                mCurrentP.toFloat(),
                mX.toFloat(),
                mStartY.toFloat(),
                mLinePaint
            )
            mThumbRect.left = (mThumbCenter - mThumbRadius).toInt()
            mThumbRect.top = (mCurrentP - mThumbRadius).toInt()
            mThumbRect.right = (mThumbCenter + mThumbRadius).toInt()
            mThumbRect.bottom = (mCurrentP + mThumbRadius).toInt()
            canvas.drawBitmap(mThumbBitmap, null, mThumbRect, mThumbPaint)
        }
        // The bubble's position comes from mIndicatorRect, which updateCurrentProgress keeps
        // centered on the thumb.
        if (isFocus && mIndicatorVisibility == visibility) {
            //绘制滑块圆弧指示器
            canvas.drawBitmap(mIndicatorBitmap, null, mIndicatorRect, mThumbPaint)
            //绘制进度文字
            val text = showProgressText?.invoke(mProgress) ?: mProgress.toString()
            // A quarter of the font height added to the center Y serves as the baseline offset
            // that places the text inside the bubble.
            canvas.drawText(
                text,
                mIndicatorRect.centerX(),
                mIndicatorRect.centerY() + getTextHeight(mTextPaint) / 4,
                mTextPaint
            )
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A disabled view returns false and so never receives the rest of the gesture.
        if (!isEnabled) {
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Only presses near the line on the cross axis are taken; along the axis any point
                // counts and is clamped below.
                if (touchProgressRange(event.x, event.y)) {
                    //按住按钮时，LISTVIEW禁止掉事件拦截，以让seekbar正常滚动
                    parent.requestDisallowInterceptTouchEvent(true)
                } else {
                    // Returning false here means this view gets no further events of this gesture.
                    return false  //本次触摸不属于该控件，不拦截此次触摸的事件了，防止其他控件或者父控件消耗不到事件
                }
                isFocus = true
                //按下更新当前进度，先更新
                mCurrentP = when (mOrientation) {
                    HORIZONTAL -> {
                        when {
                            event.x <= mStartX -> mStartX
                            event.x >= mEndX -> mEndX
                            else -> event.x.toInt()
                        }
                    }
                    else -> {
                        when {
                            event.y >= mStartY -> mStartY
                            event.y <= mEndY -> mEndY
                            else -> event.y.toInt()
                        }
                    }
                }
                updateCurrentProgress()
                mOnSlideProgressChangeListener?.onStartTrackingTouch(mProgress)
                mOnSlideProgressChangeListener?.onProgressChanged(mProgress)
            }
            MotionEvent.ACTION_MOVE -> {
                // Named for X but also carries the vertical Y; it stays null only when a
                // horizontal drag is near no snap point.
                var moveX: Int? = null
                when (mOrientation) {
                    HORIZONTAL -> {
                        when {
                            event.x <= mStartX -> moveX = mStartX
                            event.x >= mEndX -> moveX = mEndX
                            // Without snap points the thumb follows the finger directly.
                            mAdsXList.isEmpty() -> moveX = event.x.toInt()
                            else -> for (x in mAdsXList) {
                                if (abs(x - event.x) < mAdsRange) {
                                    Log.d(TAG, "x = $x")
                                    moveX = x
                                    break
                                }
                            }
                        }
                    }
                    else -> {
                        when {
                            event.y >= mStartY -> moveX = mStartY
                            event.y <= mEndY -> moveX = mEndY
                            else -> moveX = event.y.toInt()
                        }
                    }
                }
                // Null falls back to the raw finger X, so between snap points the thumb still
                // moves freely.
                mCurrentP = moveX ?: event.x.toInt()
                updateCurrentProgress()
                mOnSlideProgressChangeListener?.onProgressChanged(mProgress)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                // Hands interception back to the parent and hides the bubble on every way a
                // gesture can end.
                parent.requestDisallowInterceptTouchEvent(false)
                isFocus = false
                mOnSlideProgressChangeListener?.onStopTrackingTouch(mProgress)
            }
        }
        // Claims every handled event so the whole gesture keeps coming to this view.
        return true
    }

    /**
     * 判断触摸范围是否在进度条内
     * @param x 触摸X坐标
     * @param y 触摸Y坐标
     */
    private fun touchProgressRange(x: Float, y: Float): Boolean {
        return if (mOrientation == HORIZONTAL) {
            // Horizontal hit test: vertical distance from the line under stroke width plus range,
            // e.g. a 4 px stroke accepts presses up to 13 px away.
            abs(mY - y) < mLinePaint.strokeWidth + range
        } else {
            abs(mX - x) < mLinePaint.strokeWidth + range
        }
    }

    /**
     * 根据当前进度计算这个进度条所在位置的坐标
     */
    private fun calculateCurrentP() {
        if (mProgressLength > 0) {
            mCurrentP = if (mOrientation == HORIZONTAL) {
                (mStartX + mProgressLength * ((mProgress - mMinProgress).toFloat() / mTotalProgress)).toInt()
            } else {
                (mStartY - mProgressLength * ((mProgress - mMinProgress).toFloat() / mTotalProgress)).toInt()
            }
            // Posting the redraw allows this path to run from setProgress as well as from layout.
            updateCurrentProgress(true)
        }
    }

    private fun updateCurrentProgress(post: Boolean = false) {
        if (mOrientation == HORIZONTAL) {
            mIndicatorRect.top = 0f
            // The bubble spans the top of the view, centered on the thumb; vertically it hugs the
            // left edge instead.
            mIndicatorRect.left = mCurrentP - mIndicatorWidth / 2
            mIndicatorRect.bottom = mIndicatorHeight
            mIndicatorRect.right = mCurrentP + mIndicatorWidth / 2
            // Pixel to progress, truncated; with start 15, length 500 and total 100, X 165 gives
            // 30, and X 164 gives 29.
            mProgress = mMinProgress +
                    ((mCurrentP - mStartX).toFloat() / mProgressLength * mTotalProgress).toInt()
        } else {
            mIndicatorRect.left = 0f
            mIndicatorRect.top = mCurrentP - mIndicatorHeight / 2
            mIndicatorRect.bottom = mIndicatorRect.top + mIndicatorHeight
            mIndicatorRect.right = mIndicatorWidth
            // The distance from the bottom start is used, so a thumb higher up means more
            // progress.
            mProgress = mMinProgress +
                    ((abs(mCurrentP - mStartY)).toFloat() / mProgressLength * mTotalProgress).toInt()
        }

        Log.d(TAG, "mProgress = $mProgress")
        // invalidate for touch handling, postInvalidate when called through calculateCurrentP.
        if (!post) {
            invalidate()
        } else {
            postInvalidate()
        }
    }

    fun getStartX(): Int = mStartX

    private var mOnSlideProgressChangeListener: OnSlideProgressChangeListener? = null

    /**
     * 设置滑动监听
     *
     * @param listenerProgress 开始，中间，结束三个移动的回调
     */
    fun setOnSlideProgressChangeListener(listenerProgress: OnSlideProgressChangeListener) {
        mOnSlideProgressChangeListener = listenerProgress
    }

    /**
     * 获取文本的高度
     *
     * @param textPaint
     * @return
     */
    private fun getTextHeight(textPaint: Paint): Float {
        val fm = textPaint.fontMetrics
        // Full line height from top to bottom of the font, of which onDraw uses a quarter for
        // centering.
        return fm.bottom - fm.top
    }

    /**
     * Drawable转换为bitmap
     */
    private fun getBitmap(width: Int, height: Int, drawable: Drawable): Bitmap {
        // The drawable is stretched to exactly the requested size before drawing.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Touch calls onStartTrackingTouch on the press, onProgressChanged on the press and each move,
     * and onStopTrackingTouch when the gesture ends.
     */
    interface OnSlideProgressChangeListener {
        //开始移动滑块按钮
        fun onStartTrackingTouch(progress: Int)

        //移动中。。。
        fun onProgressChanged(progress: Int)

        //结束移动滑块按钮
        fun onStopTrackingTouch(progress: Int)
    }

    /**
     * 将当前这个View跟另外一个view居中
     */
    fun alignCenterView(view: View) {
        // The other view's vertical center, in its parent's coordinates.
        val top = (view.top + view.bottom) / 2
        // The track line's Y in the same parent coordinates.
        val myCenterTop = this.top + mY

        if (myCenterTop != top) {
            val layoutParams = layoutParams ?: return
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                val params = layoutParams
                // The offset between the two is added to the bottom margin; only margin-based
                // layout params are changed, others are left alone.
                params.bottomMargin += myCenterTop - top
                requestLayout()
            }
        }
    }

    /**
     *  是否正在touch滑动
     */
    fun isTouching() = isFocus

    /**
     * 转换百分比
     */
    fun convertPercent(progress: Int): Float{
        // Same fraction as curProgressPercent but for any given value, e.g. 25 on a 0..50 bar
        // gives 0.5.
        return (progress - mMinProgress).toFloat() / (mMaxProgress - mMinProgress)
    }

    /**
     *  获取进度最小值
     */
    fun progressMin() = mMinProgress

    /**
     *  获取进度最大值
     */
    fun progressMax() = mMaxProgress
}
