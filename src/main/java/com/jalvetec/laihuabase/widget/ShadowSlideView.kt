/*
 * A horizontal drag slider made of a blurred gray track, a thin white progress line and a bitmap
 * thumb. Progress from 0 to mMax maps linearly to an x between mStarX and mEndX, which
 * onSizeChanged derives from the width. Every change of position goes through updateCurrentX,
 * which recomputes mProgress from the pixel x, so a value set by setProgress is rounded to whole
 * pixels. Touches move the thumb, clamped to the track, and report progress to the listener at
 * start, during the drag and on release.
 */
package com.jalvetec.laihuabase.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.getResDrawable
import com.jalvetec.kt.module.base.R

/**
 *
 * @Title    ShadowSlideView
 * @Description  背景带阴影的拖动条
 *
 */
class ShadowSlideView : View {

    companion object {
        private const val TAG = "SpeedSlideView"
    }

    //View的宽度 减去游标的宽
    private var mLineWidth = 0
    /**
     * Half the thumb width, so the thumb is centered on the track's start without being clipped.
     */
    private var mStarX = 0
    private var mEndX = 0
    private var mLineMiddleY = 0
    /**
     * Pixel x of the thumb center and of the progress line's end.
     */
    private var mCurrentX = 0

    // 背景画笔
    private lateinit var mBgPaint: Paint

    //进度画笔
    private lateinit var mPgPaint: Paint
    private var isFocus = false

    // 进度滑动Bitmap的宽高
    private var mThumbWidth: Int = 0
    // 进度值
    private var mProgress = 0
    // 最大进度
    private var mMax = 0

    private var mLineHeight = 0f            //进度条的粗细

    //进度线两边的padding
    private var mLinePadding = 0

    private lateinit var mThumbBitmap: Bitmap

    // 监听器
    private var mOnSlideProgressChangeListener: OnSlideProgressChangeListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mBgPaint = Paint().apply {
            this.color = Color.parseColor("#DBDDDF")
            style = Paint.Style.FILL
            strokeWidth = getDp(2f)
            isAntiAlias = true
            strokeJoin = Paint.Join.ROUND
            maskFilter = BlurMaskFilter(3f, BlurMaskFilter.Blur.NORMAL)

        }
        mPgPaint = Paint().apply {
            this.color = Color.WHITE
            style = Paint.Style.FILL
            strokeWidth = getDp(2f)
            isAntiAlias = true
            strokeJoin = Paint.Join.ROUND
        }

        mThumbWidth = getDpInt( 20f)
        // Default maximum. Progress values are read against this.
        mMax = 200
        mLineHeight = getDp(4f)
        mLinePadding = getDpInt(10f)
        // The thumb drawable is rendered once into a 20dp square bitmap.
        mThumbBitmap = getBitmap(getDpInt(20f), getDpInt(20f), getResDrawable(R.drawable.ic_full_play_thumb))
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // For example, w = 300 px with a 60 px thumb gives a track width of 240, a start of 30 and
        // an end of 270.
        mLineWidth = w - mThumbWidth
        mStarX = mThumbWidth / 2
        mEndX = mStarX + mLineWidth
        mLineMiddleY = h / 2
        calculateCurrentX()
    }

    /**
     * Drawing order is track, then progress, then thumb, so the thumb is on top. The track extends
     * 1dp past each end. The thumb is offset by 10dp, half its size, so it is centered on
     * mCurrentX.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //draw bg
        canvas.drawRoundRect(
            RectF(
                mStarX - getDp(1f),
                mLineMiddleY - mLineHeight / 2,
                mEndX + getDp(1f),
                mLineMiddleY + mLineHeight / 2
            ), getDp(2f), getDp(2f), mBgPaint
        )
        //draw progress
        canvas.drawRoundRect(
            RectF(
                mStarX.toFloat(),
                mLineMiddleY - getDp(2f) / 2f,
                mCurrentX.toFloat(),
                mLineMiddleY + getDp(2f) / 2f
            ), getDp(2f), getDp(2f), mPgPaint
        )
        //draw thumb
        canvas.drawBitmap(
            mThumbBitmap,
            (mCurrentX - getDp(10f)).toFloat(),
            (mLineMiddleY - getDp(10f)).toFloat(), null
        )
    }

    /**
     * @param progress 设置当前的进度位置
     */
    fun setProgress(progress: Int) {
        mProgress = progress
        calculateCurrentX()
    }

    /**
     * 根据最大进度和当前进度计算比例来计算最终的当前点x
     */
    private fun calculateCurrentX() {
        // Before the first size change mLineWidth is 0, so the progress is only stored.
        // onSizeChanged applies it later. Negative values are also ignored here.
        if (mProgress >= 0 && mLineWidth > 0) {
            // For progress 100 of 200 on the 240 px track above: 30 + 240 × 0.5 = 150.
            mCurrentX = (mStarX + mLineWidth * (mProgress.toFloat() / mMax)).toInt()
            // Passing true uses postInvalidate. mProgress is recomputed from the truncated x, so
            // it may come back slightly different.
            updateCurrentX(true)
        }
    }


    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) {
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Stops scrolling parents from taking over the drag.
                parent.requestDisallowInterceptTouchEvent(true)
                isFocus = true
                // Clamps the touch to the track, so progress stays between 0 and mMax.
                mCurrentX = if (event.x <= mStarX) {
                    mStarX
                } else if (event.x >= mEndX) {
                    mEndX
                } else {
                    event.x.toInt()
                }
                updateCurrentX()
                // The listener receives the progress after the thumb has jumped to the touched
                // point.
                mOnSlideProgressChangeListener?.onStartTrackingTouch(mProgress)
            }
            MotionEvent.ACTION_MOVE -> {
                mCurrentX = if (event.x <= mStarX) {
                    mStarX
                } else if (event.x >= mEndX) {
                    mEndX
                } else {
                    event.x.toInt()
                }
                updateCurrentX()
                mOnSlideProgressChangeListener?.onProgressChanged(mProgress)
            }
            MotionEvent.ACTION_UP -> {
                // On release, interception is handed back to the parent and the final progress is
                // reported.
                parent.requestDisallowInterceptTouchEvent(false)
                isFocus = false
                mOnSlideProgressChangeListener?.onStopTrackingTouch(mProgress)
            }
        }
        // Consuming every event while enabled keeps the move and up events coming to this view.
        return true
    }

    /**
     * 根据当前点更新进度并重绘
     */
    private fun updateCurrentX(post: Boolean = false) {
        // This is the reverse of calculateCurrentX: at x = 150, (150 − 30) / 240 × 200 = 100. The
        // result is truncated toward zero.
        mProgress = ((mCurrentX - mStarX) / mLineWidth.toFloat() * mMax).toInt()
        if (!post) invalidate() else postInvalidate()
    }

    /**
     * @return 获取最大进度值
     */
    fun getMax(): Int {
        return mMax
    }

    /**
     * @param max 最大进度值
     */
    fun setMax(max: Int) {
        // mCurrentX is not recomputed here, so the new maximum shows at the next setProgress,
        // resize or touch.
        mMax = max
    }

    /**
     * 设置监听事件
     *
     * @param listenerProgress 进度监听
     */
    fun setOnSlideProgressChangeListener(listenerProgress: OnSlideProgressChangeListener) {
        mOnSlideProgressChangeListener = listenerProgress
    }

    /**进度变化监听
     */
    interface OnSlideProgressChangeListener {

        /**
         * @param progress 进度
         */
        fun onProgressChanged(progress: Int)

        /**
         * @param progress 开始点击
         */
        fun onStartTrackingTouch(progress: Int)

        /**
         * @param progress 停止点击
         */
        fun onStopTrackingTouch(progress: Int)
    }

    /**
     * Returns a transparent bitmap of the given size when the drawable is null.
     */
    private fun getBitmap(width: Int, height: Int, drawable: Drawable?): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)//创建了一个空的Bitmap位图，位图的宽，高分别是width，height，位图的颜色模式是ARGB_8888（所有的32位颜色模式
        val canvas = Canvas(bitmap)//创建Canvas对象并将bitmap传递进去；
        drawable?.setBounds(0, 0, width, height)
        drawable?.draw(canvas)
        return bitmap
    }
}
