/*
 * Draws a speed ruler from 0.2x to 4.0x and lets the user drag a thumb along it to pick a speed.
 * onSizeChanged fixes the tick spacing and the range ends. setCurrentSpeed and touch events both
 * move mCurrentX and then call updateCurrentX, which places the indicator and thumb rectangles and
 * derives mCurrentSpeed back from that position. onDraw only paints from this shared state. The
 * listener hears start on down, progress on each move, and stop on up or cancel.
 */
package com.jalvetec.kt.module.video_editor.edit.widgets.time.track.operation

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ext.getDp2px
import com.jalvetec.kt.module.base.R
import com.jalvetec.xlog.JalvetecLogger
import java.util.Locale

class SpeedSlideView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr:Int = 0): View(context, attrs, defStyleAttr) {
    private val mTextPaint = Paint()    //文字画笔
    private val mLinePaint = Paint()    //刻度线
    private val mIndicatorPaint = Paint()   //进度指示器画笔
    private val mData = mutableListOf<Float>()
    /**
     * This is public, but assigning it directly does not move the thumb; setCurrentSpeed rounds
     * the value and repositions the thumb.
     */
    var mCurrentSpeed = 1.0f    //当前速度
    private var mCurrentX:Int = 0    //当前x坐标
    private val mThumbRectF = RectF()   //thumb的矩形
    private val mIndicatorRect = RectF()    //指示器矩形区域
    private var mThumbWidth = 0

    private var mStarX:Int = 0
    private var mEndX:Int = 0
    private var mMiddleY = 0
    private var mLineWidth = 0  //刻度的间距
    private var mOnSpeedSlideChangeListener: OnSpeedSlideChangeListener? = null
    companion object {
        private const val TAG = "SpeedSlideView"
    }

    init {
        mTextPaint.apply {
            style = Paint.Style.FILL
            textSize = getDp2px(13)
            color = Color.WHITE
            isAntiAlias = true
        }

        mLinePaint.apply {
            style = Paint.Style.FILL
            strokeWidth = getDp2px(1f)
            color = Color.GRAY
            isAntiAlias = true
        }

        mIndicatorPaint.apply {
            style = Paint.Style.FILL
            strokeWidth = getDp2px(1f)
            color = ContextCompat.getColor(Utils.getApplication(), R.color.colorThemeEditVideo)
            isAntiAlias = true
        }
        mThumbWidth = getDp2px(36).toInt()
        // Each value is rounded through a one-decimal string, so drift from repeated float
        // addition cannot leave values like 1.0000001. That lets onDraw compare ticks with
        // literals such as 1f.
        var number = 0.2f
        while (number < 4.2f) {
            val value = String.format(Locale.US, "%.1f", number)
            mData.add(value.toFloat())
            number += 0.2f
        }
    }
    /**
     * 计算刻度间距
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Nineteen gaps span 0.2 to 4.0 in 0.2 steps, with half a thumb of margin at each end. For
        // example, w = 400 and a 108 px thumb give (400 - 108) / 19 = 15 by integer division, so
        // mStarX = 54 and mEndX = 54 + 285 = 339.
        mLineWidth = ((w - mThumbWidth) / 19).coerceAtLeast(0)
        mStarX = mThumbWidth / 2
        mEndX = mStarX + 19 * mLineWidth
        mMiddleY = h / 2
        // This runs again here because a speed set before layout was skipped while mLineWidth was
        // still 0.
        calculateCurrentX()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if(mLineWidth <= 0) {
            return
        }
        var startX = mStarX
        val textColor =  Color.WHITE

        mTextPaint.color = textColor
        mData.forEach { number ->
            val rect = RectF()
            JalvetecLogger.d("number = $number")
            // Major ticks get a taller mark and a label. Below 1 the label keeps its decimal
            // (0.2x); otherwise it is shown as an integer (1x, 4x).
            if(number == 0.2f || number == 1f || number == 2f || number == 3f || number == 4f) {
                rect.left = startX - getDp2px(1)
                rect.top = mMiddleY.toFloat() - getDp2px(6)
                rect.right = startX + getDp2px(1)
                rect.bottom = mMiddleY.toFloat() + getDp2px(6)
                mLinePaint.color = textColor
                val showText = "${if(number < 1f) number else number.toInt()}x"

                // Each label is centred on its tick and uses the view's bottom edge as its
                // baseline.
                canvas.drawText(showText, startX - getTextWidth(mTextPaint, showText) / 2, height.toFloat(), mTextPaint)
            }else {
                rect.left = startX - getDp2px(0.5f)
                rect.top = mMiddleY.toFloat() - getDp2px(3)
                rect.right = startX + getDp2px(0.5f)
                rect.bottom = mMiddleY.toFloat() + getDp2px(3)
                mLinePaint.color = Color.parseColor("#80ffffff")
            }
            canvas.drawRoundRect(rect, getDp2px(1).toFloat(), getDp2px(1).toFloat(), mLinePaint)
            startX += mLineWidth
        }

        mIndicatorPaint.color = ContextCompat.getColor(Utils.getApplication(), R.color.colorThemeEditVideo)
        //绘制指示器线
        canvas.drawRoundRect(
                mIndicatorRect, getDp2px(1).toFloat(), getDp2px(1).toFloat(), mIndicatorPaint
        )
        mIndicatorPaint.color = Color.WHITE
        //随着手势移动的滑块
        canvas.drawRoundRect(
                mThumbRectF, getDp2px(4).toFloat(), getDp2px(4).toFloat(), mIndicatorPaint
        )
        //当前速度
        mTextPaint.color = Color.BLACK
        val progressText = "${mCurrentSpeed}x"
        canvas.drawText(
                progressText,
                mCurrentX - getTextWidth(mTextPaint, progressText) / 2,
                (mThumbRectF.bottom - mThumbRectF.top) - getTextHeight(mTextPaint) / 2 + getDp2px(4), mTextPaint
        )
    }

    /**
     * The speed is rounded to one decimal first, so 1.04 becomes 1.0. The redraw then goes through
     * postInvalidate, which can be called from a non-UI thread.
     */
    fun setCurrentSpeed(speed: Float) {
        val value = String.format(Locale.US, "%.1f", speed)
        mCurrentSpeed = value.toFloat()
        calculateCurrentX()
    }

    private fun calculateCurrentX() {
        // A speed outside 0.2 to 4 leaves the thumb where it was.
        if(mCurrentSpeed < 0.2 || mCurrentSpeed > 4) {
            return
        }
        if (mLineWidth <= 0) {
            return
        }
        // This reverses the ruler mapping. With mStarX 54 and spacing 15, speed 1.0 gives 54 +
        // (0.8 / 0.2) * 15 = 114.
        mCurrentX = (mStarX + (mCurrentSpeed - 0.2f) / 0.2f * mLineWidth).toInt()
        updateCurrentX(true)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) {
            return false
        }
        when(event.action) {
            MotionEvent.ACTION_DOWN -> {
                // This keeps a scrolling parent from taking over the drag; it is released again on
                // up or cancel.
                parent.requestDisallowInterceptTouchEvent(true)
                // The touch point is clamped to the ruler's ends, so the derived speed stays
                // within the tick range.
                mCurrentX = if(event.x <= mStarX) {
                    mStarX
                } else if (event.x >= mEndX) {
                    mEndX
                } else {
                    event.x.toInt()
                }
                updateCurrentX()
                mOnSpeedSlideChangeListener?.onStartTrackingTouch(mCurrentSpeed)
            }
            MotionEvent.ACTION_MOVE -> {
                mCurrentX = if(event.x <= mStarX) {
                    mStarX
                } else if (event.x >= mEndX) {
                    mEndX
                } else {
                    event.x.toInt()
                }
                updateCurrentX()
                mOnSpeedSlideChangeListener?.onProgressChanged(mCurrentSpeed)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // ACTION_CANCEL is handled like ACTION_UP, so the parent is released and the stop
                // callback fires on cancel too.
                parent.requestDisallowInterceptTouchEvent(false)
                mOnSpeedSlideChangeListener?.onStopTrackingTouch(mCurrentSpeed)
            }
        }
        // Consuming every event, including ACTION_DOWN, is what keeps the following move and up
        // events coming to this view.
        return true
    }

    //更新指示器位置
    private fun updateCurrentX(isPostInvalidate: Boolean = false) {
        if(mLineWidth <= 0) {
            return
        }
        //指示器线
        this.mIndicatorRect.apply {
            top = mMiddleY - getDp2px(20)
            left = mCurrentX - getDp2px(2) / 2
            bottom = mMiddleY + getDp2px(20)
            right = mCurrentX + getDp2px(2) / 2
        }

        mThumbRectF.apply {
            top = 0f
            left = mCurrentX - getDp2px(18)
            bottom = getDp2px(18f)
            right = mCurrentX + getDp2px(18)
        }
        // (mCurrentX - mStarX) / mLineWidth is integer division, so the speed snaps down to the
        // tick at or left of the thumb, while the thumb stays at the raw position. For example, x
        // = 125 with start 54 and spacing 15 gives 71 / 15 = 4, so the speed is 0.2 + 4 * 0.2 =
        // 1.0.
        val speed = ( 0.2f +( mCurrentX - mStarX) / mLineWidth * 0.2f)
        val value = String.format(Locale.US, "%.1f", speed)
        mCurrentSpeed = value.toFloat()
        // The touch path redraws at once; the setCurrentSpeed path posts its redraw instead.
        if (!isPostInvalidate) {
            invalidate()
        }else {
            postInvalidate()
        }
    }


    /**
     * 获取字符串高度
     */
    private fun getTextHeight(paint: Paint): Float {
        val fontMetrics = paint.fontMetrics
        // This is the full line height, from the font's lowest to its highest extent, not the
        // height of any particular string.
        return fontMetrics.bottom - fontMetrics.top
    }

    /**
     * 获取字符串宽度
     */
    private fun getTextWidth(paint: Paint, str: String?): Float {
        if (TextUtils.isEmpty(str)) {
            return 0f
        }
        return paint.measureText(str)
    }

    interface OnSpeedSlideChangeListener {
        fun onProgressChanged(speed: Float)
        fun onStartTrackingTouch(speed: Float)
        fun onStopTrackingTouch(speed: Float)
    }

    fun setOnSpeedSlideChangeListener(listener: OnSpeedSlideChangeListener) {
        mOnSpeedSlideChangeListener = listener
    }


}
