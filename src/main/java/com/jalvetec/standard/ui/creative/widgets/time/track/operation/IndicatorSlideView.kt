/*
 * A horizontal slider that maps an integer progress in [0, mMax] onto a track inset by half the
 * bubble width. It draws the track, the filled part and a round thumb, and while a finger is down
 * it also draws a rounded bubble above the thumb showing the progress with a percent sign.
 * setProgress and onSizeChanged both go through calculateCurrentX to turn progress into a thumb x.
 * Touch events clamp the finger x to the track, and updateCurrentX turns that x back into
 * progress, moves the bubble and requests a redraw. A listener gets start, change and stop
 * callbacks with the current progress.
 */
package com.jalvetec.standard.ui.creative.widgets.time.track.operation

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.jalvetec.framework.utils.Utils

class IndicatorSlideView : View {
    companion object {
        private const val TAG = "SpeedSlideView"
    }
    private var mProgress: Int = 0
    private var isFocus: Boolean = false
    private var mMax = 200 //进度的范围[0,mMax]
    private var mCurrentX: Int = 0//当前滑块中心X坐标

    private var mLineWidth: Int = 0//Line的宽度
    private var mIndicatorWidth: Int = 0//滑块的宽度
    private var mIndicatorHeight: Int = 0//滑块的高度
    private var mLineHeight: Int = 0//线条的高度
    /**
     * Vertical gap between the bubble's bottom edge and the top of the track.
     */
    private var mLinePadding: Int = 0

    private var mLineMiddleY: Int = 0//线条Y轴的中点
    private var mEndX: Int = 0//线条终点X轴坐标
    private var mStarX: Int = 0//线条起点X轴坐标

    private var mLinePaint = Paint()
    private var mTextPaint = Paint()
    //指示器的画笔
    private var mIndicatorPaint = Paint()
    //滑块的矩阵
    private var mIndicatorRect = RectF()

    private var mOnSlideProgressChangeListener: OnSlideProgressChangeListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * All sizes are dp values multiplied by the screen density: a 36x18 dp bubble, a 4 dp track
     * and a 10 dp gap.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mTextPaint.style = Paint.Style.FILL
        mTextPaint.textSize = 12 * Utils.getApplication().resources.displayMetrics.density
        mTextPaint.color = Color.BLACK
        mTextPaint.isAntiAlias = true

        mLinePaint.style = Paint.Style.FILL
        mLinePaint.strokeWidth = 1.0f * Utils.getApplication().resources.displayMetrics.density
        mLinePaint.color = Color.parseColor("#26262a")
        mLinePaint.isAntiAlias = true

        mIndicatorPaint.style = Paint.Style.FILL
        mIndicatorPaint.strokeWidth = 1.0f * Utils.getApplication().resources.displayMetrics.density
        mIndicatorPaint.color = Color.WHITE
        mIndicatorPaint.isAntiAlias = true

        mIndicatorWidth = (36 * Utils.getApplication().resources.displayMetrics.density).toInt()
        mIndicatorHeight = (18 * Utils.getApplication().resources.displayMetrics.density).toInt()
        mLineHeight = (4 * Utils.getApplication().resources.displayMetrics.density).toInt()
        mLinePadding = (10 * Utils.getApplication().resources.displayMetrics.density).toInt()
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // The track is one bubble width shorter than the view and starts at half a bubble width,
        // so a bubble centred on either end stays inside the view. At density 3 and w=400: bubble
        // 108, mLineWidth 292, mStarX 54, mEndX 346, mLineMiddleY 54+30+6=90.
        mLineWidth = w - mIndicatorWidth
        mStarX = mIndicatorWidth / 2
        mEndX = mStarX + mLineWidth
        mLineMiddleY = mIndicatorHeight + mLinePadding + mLineHeight / 2
        // Before the first layout mLineWidth is 0 and calculateCurrentX skips, so a progress set
        // earlier is placed here once the size is known.
        calculateCurrentX()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //绘制背景线条
        mLinePaint.color = Color.parseColor("#26262a")
        // Full-length background track with 2 dp rounded corners.
        canvas.drawRoundRect(
            RectF(
                mStarX.toFloat(),
                mLineMiddleY.toFloat() - mLineHeight / 2,
                mEndX.toFloat(),
                mLineMiddleY.toFloat() + mLineHeight / 2
            ), 2 * Utils.getApplication().resources.displayMetrics.density, 2 * Utils.getApplication().resources.displayMetrics.density, mLinePaint
        )

        //绘制进度线条
        mLinePaint.color = Color.parseColor("#42ccff")
        // Filled part runs from the track start to the thumb centre.
        canvas.drawRoundRect(
            RectF(
                mStarX.toFloat(),
                mLineMiddleY.toFloat() - mLineHeight / 2,
                mCurrentX.toFloat(),
                mLineMiddleY.toFloat() + mLineHeight / 2
            ), 2 * Utils.getApplication().resources.displayMetrics.density, 2 * Utils.getApplication().resources.displayMetrics.density, mLinePaint
        )

        //绘制滑块
        mLinePaint.color = Color.WHITE
        // The thumb reuses the line paint, recoloured white, with a 6 dp radius; every draw resets
        // the paint's colour before use because the three shapes share it.
        canvas.drawCircle(
            mCurrentX.toFloat(),
            mLineMiddleY.toFloat(), 6 * Utils.getApplication().resources.displayMetrics.density, mLinePaint
        )

        // isFocus is set on ACTION_DOWN and cleared on up or cancel, so the bubble shows only
        // during a drag.
        if (isFocus) {
            //绘制指示器的背景
            canvas.drawRoundRect(mIndicatorRect, 4 * Utils.getApplication().resources.displayMetrics.density, 4 * Utils.getApplication().resources.displayMetrics.density, mIndicatorPaint)

            //绘制文字
            val text = mProgress.toString() + "%"
            // Centres the text horizontally on the thumb.
            var textX = mCurrentX - getTextWidth(mTextPaint, text) / 2.0f
            // The bubble's top is always 0, so its height equals its bottom; the baseline sits
            // half a text height above that, shifted down 4 dp.
            var textY = (mIndicatorRect.bottom - mIndicatorRect.top) - getTextHeight(mTextPaint) / 2.0f + 4 * Utils.getApplication().resources.displayMetrics.density
            canvas.drawText(text, textX, textY, mTextPaint)
        }
    }


    /**
     * The value is stored without clamping; a negative one leaves the thumb where it was, because
     * calculateCurrentX returns early.
     */
    fun setProgress(progress: Int) {
        mProgress = progress
        calculateCurrentX()
    }

    private fun calculateCurrentX() {
        if (mProgress < 0) {
            return
        }
        if (mLineWidth > 0) {
            val progress = mProgress
            // With mStarX 54 and mLineWidth 292, progress 100 of 200 gives x=54+0.5*292=200.
            // Progress 33 gives 102.18, truncated to 102, which maps back to 32.
            mCurrentX = (mStarX + mProgress.toFloat() / mMax * mLineWidth).toInt()
            // Posts the redraw because onSizeChanged also calls this; progress derived back from x
            // is replaced by the set value, since the Int truncation can drop it by one.
            updateCurrentX(true)
            mProgress = progress
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) {
            return false
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps a scrolling parent from taking over the gesture while the thumb is
                // dragged.
                parent.requestDisallowInterceptTouchEvent(true)
                isFocus = true
                // Clamping to [mStarX, mEndX] keeps the derived progress within [0, mMax]; with
                // the track above, x=10 becomes 54, which gives progress 0.
                mCurrentX = if (event.x <= mStarX) mStarX else if (event.x >= mEndX) mEndX else event.x.toInt()
                updateCurrentX()
                // The start callback receives progress already moved to the touch point.
                if (mOnSlideProgressChangeListener != null) {
                    mOnSlideProgressChangeListener!!.onStartTrackingTouch(mProgress)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                mCurrentX = if (event.x <= mStarX) mStarX else if (event.x >= mEndX) mEndX else event.x.toInt()
                updateCurrentX()
                if (mOnSlideProgressChangeListener != null) {
                    mOnSlideProgressChangeListener!!.onProgressChanged(mProgress)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // A cancel ends the drag like a lift, so the bubble hides and interception is
                // allowed again.
                parent.requestDisallowInterceptTouchEvent(false)
                // Up and cancel do not move the thumb, so onStopTrackingTouch reports the progress
                // from the last down or move.
                isFocus = false
                if (mOnSlideProgressChangeListener != null) {
                    mOnSlideProgressChangeListener!!.onStopTrackingTouch(mProgress)
                }
            }
        }
        // Every event is consumed while the view is enabled, so it receives the rest of the
        // gesture.
        return true
    }

    /**
     * Touch handling redraws with invalidate; calculateCurrentX passes post=true and uses
     * postInvalidate instead.
     */
    private fun updateCurrentX(post: Boolean = false) {
        //更新指示器的位置和进度
        mIndicatorRect.top = 0.0f
        // The bubble rectangle spans the view's top mIndicatorHeight pixels, centred on the thumb.
        mIndicatorRect.left = (mCurrentX - mIndicatorWidth / 2).toFloat()
        mIndicatorRect.bottom = mIndicatorHeight.toFloat()
        mIndicatorRect.right = (mCurrentX + mIndicatorWidth / 2).toFloat()
        // The inverse of calculateCurrentX: x=200 gives (200-54)/292*200=100.
        mProgress = ((mCurrentX - mStarX).toFloat() / mLineWidth * mMax).toInt()

        if (!post) {
            invalidate()
        } else {
            postInvalidate()
        }
    }


    /**------------------Text---------------------**/
    private fun getTextHeight(paint: Paint): Float {
        // Full line height, from the font's lowest to highest extent.
        val fontMetrics = paint.fontMetrics
        return fontMetrics.bottom - fontMetrics.top
    }

    private fun getTextWidth(paint: Paint, text: String): Float {
        return if (!TextUtils.isEmpty(text)) {
            paint.measureText(text)
        } else 0.0f
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    fun setOnSlideProgressChangeListener(listenerProgress: OnSlideProgressChangeListener) {
        this.mOnSlideProgressChangeListener = listenerProgress
    }


    interface OnSlideProgressChangeListener {
        fun onProgressChanged(progress: Int)
        fun onStartTrackingTouch(progress: Int)
        fun onStopTrackingTouch(progress: Int)
    }
}
