/*
 * Draws and drives a two-handle trim selector: a left and a right handle slide along a track, the
 * part between or outside them is shaded, and a pill shows the clip time. setInitPoint must run
 * first, since it sizes the view and creates both handles that onDraw, onTouchEvent, setArea and
 * setCurrentCutPosition all read. A touch drag moves one handle at a time and keeps a minimum gap
 * to the other. calculatePCT turns the inner handle edges into 0..1 fractions, which go to
 * OnChangeListener, and OnChainScrollListener is asked to scroll the parent when a handle passes a
 * window around the parent's scroll position. setCurrentCutPosition goes the other way, turning
 * fractions back into handle positions through calculatePosition.
 */
package com.jalvetec.design.editor.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuacommon.ext.getScreenWidth
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.ext.getClr
import com.jalvetec.laihuapublic.ext.getDp2PxInt
import com.jalvetec.laihuapublic.ext.getDp2px
import com.jalvetec.laihuapublic.ext.getSp2px
import com.jalvetec.xlog.JalvetecLogger

class TrackSelectedView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {
    companion object {
        private const val TAG = "TrackSelectedView"

        /**
         * Pixel margin used by calculateScroll: a handle may travel this far past the parent's
         * scroll offset before a chain scroll is requested.
         */
        const val SCROLL_DISTANCE = 540

        //剪辑操作手柄的宽度
        const val OPERATION_VIEW_WIDTH = 20F
    }

    //画背景
    private var mBgPaint: Paint = Paint()

    //画控制线
    private var mControlLinePaint: Paint = Paint()

    //点击区域
    private var mOperationPaint: Paint = Paint()

    //蒙板
    private var mAreaPaint: Paint = Paint()

    //时间
    private var mTimePaint = Paint()

    private var mInitLeft = 0F
    private var mInitRight = 0F
    private var mInitTop = 0F
    private var mInitBottom = 0F
    /**
     * Full drawn width: the span given to setInitPoint plus one handle width on each side, so the
     * usable track runs from mOperationWidth to mWidth - mOperationWidth.
     */
    private var mWidth = 0F
    private var mHeight = 0F

    private var mLastX: Float = 0.toFloat()
    /**
     * At most one of these flags is true; ACTION_DOWN picks the handle, and ACTION_UP or
     * ACTION_CANCEL clears both.
     */
    private var mLeftSelected: Boolean = false
    private var mRightSelected: Boolean = false

    private lateinit var mLeftBean: OperationViewBean
    private lateinit var mRightBean: OperationViewBean

    /**
     * Only stored by setClipTime; it is formatted into the time pill on the next draw, e.g. 3.5
     * becomes "3.5s".
     */
    private var mClipTime = 0F

    /**
     * Each handle has its own listener, which hears start, change and end only for drags of that
     * handle.
     */
    var locationChangeLeft: IndicateChangeListener? = null
    var locationChangeRight: IndicateChangeListener? = null

    /**
     * onDraw treats any value other than 1 or 2 as shading both the middle and the sides.
     */
    private var mArea = 1//1区域1 显示中间的区域 2区域2 显示两边的区域

    private val colorBgOrigin = Color.WHITE
    private val colorBarOrigin = getClr(R.color.clip_video_color_bar_origin)
    private val colorBarChange = Color.WHITE
    private val colorChange = getClr(R.color.clip_video_color_select)

    private val bgCornersRadius = getDp2px(5)
    private val bgCenterStrokeWidth = getDp2px(2)

    /**
     * Width of each handle in pixels; every update keeps both handles exactly this wide.
     */
    private var mOperationWidth = getDp2px(OPERATION_VIEW_WIDTH)

    private var mListener: OnChangeListener? = null

    private var mChainScrollListener: OnChainScrollListener? = null

    /**
     * Only changed through setParentScrollX, so calculateScroll measures against the last value
     * the caller supplied.
     */
    private var mParentScrollX = 0

    /**
     * Smallest gap kept between the left handle's right edge and the right handle's left edge
     * while dragging, e.g. 90 px on a 1080 px wide screen.
     */
    private var mMinDistance: Int = (getScreenWidth().toFloat() / 12 * 1).toInt()//最小间隔

    /**
     * Refilled on every onDraw call rather than allocated per frame.
     */
    private val middleRectF = RectF()
    private val leftRectF = RectF()
    private val rightRectF = RectF()
    private val timeBgRectF = RectF()

    init {
        mBgPaint.style = Paint.Style.STROKE
        mBgPaint.strokeWidth = getDp2px(1)
        mBgPaint.color = colorBgOrigin
        mBgPaint.isAntiAlias = true
        mControlLinePaint.style = Paint.Style.FILL
        mControlLinePaint.strokeWidth = 0F
        mOperationPaint.style = Paint.Style.FILL
        mOperationPaint.strokeWidth = getDp2px(1)
        mOperationPaint.color = Color.WHITE
        mOperationPaint.isAntiAlias = true
        mAreaPaint.style = Paint.Style.FILL
        mAreaPaint.strokeWidth = getDp2px(1)
        mAreaPaint.color = Color.TRANSPARENT
        mAreaPaint.isAntiAlias = true
        mTimePaint.style = Paint.Style.FILL
        mTimePaint.textSize = getSp2px(9)
        mTimePaint.color = Color.WHITE
        mTimePaint.isAntiAlias = true
    }

    /**
     * Ignores the incoming measure specs. With setInitPoint(0, 0, 600, 80) and a 20 px handle,
     * mWidth is 640 and the measured size is 680 by 80, since two handle widths are added to
     * mWidth here.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        //改写测量尺寸
        setMeasuredDimension((mWidth + mOperationWidth * 2).toInt(), mHeight.toInt())
    }

    /**
     * Reads the lateinit handles at once, so setInitPoint must have run. Layers go mask, handles,
     * middle outline, time pill, so each later layer sits on top; mBgPaint's style and color are
     * reset before each use because the paint is shared by those layers.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        middleRectF.left = mLeftBean.right
        middleRectF.top = mLeftBean.top
        middleRectF.right = mRightBean.left
        middleRectF.bottom = mRightBean.bottom

        // The side masks run from the track start to the left handle's right edge and from the
        // right handle's left edge to the track end, so they cover the handles, which are drawn
        // over them afterwards.
        leftRectF.left = mOperationWidth
        leftRectF.top = 0f
        leftRectF.right = mLeftBean.right
        leftRectF.bottom = mLeftBean.bottom

        rightRectF.left = mRightBean.left
        rightRectF.top = 0f
        rightRectF.right = mWidth - mOperationWidth
        rightRectF.bottom = mRightBean.bottom
        // 绘制蒙板
        mAreaPaint.color = if (mArea == 1) Color.TRANSPARENT else getClr(R.color.translucent_dark)
        canvas.drawRect(middleRectF, mAreaPaint)
        mAreaPaint.color = if (mArea == 2) Color.TRANSPARENT else getClr(R.color.translucent_dark)
        canvas.drawRect(leftRectF, mAreaPaint)
        canvas.drawRect(rightRectF, mAreaPaint)
        mOperationPaint.color = Color.WHITE
        mBgPaint.color = colorChange
        mControlLinePaint.color = colorBarChange
        mBgPaint.style = Paint.Style.FILL
        drawLeftControlBar(canvas)
        drawRightControlBar(canvas)
        mBgPaint.style = Paint.Style.STROKE
        mBgPaint.strokeWidth = bgCenterStrokeWidth
        // The middle outline uses a fixed 5 px corner radius, not bgCornersRadius.
        canvas.drawRoundRect(middleRectF, 5f, 5f, mBgPaint)
        // The pill is hidden only when the full range 0..1 is kept in area 1.
        if (!isOnCutOrigin()) {
            val time = "${mClipTime}s"
            val timeWidth = mTimePaint.measureText(time)
            // The pill ends 8 dp left of the right handle and is 16 dp tall around the vertical
            // middle; its width is the text width plus 14 dp, giving 7 dp of padding per side,
            // matching the 7 dp text offset below.
            timeBgRectF.right = rightRectF.left - getDp2PxInt(8)
            timeBgRectF.left = timeBgRectF.right - timeWidth - getDp2px(14)
            timeBgRectF.top = rightRectF.bottom / 2 - getDp2px(8)
            timeBgRectF.bottom = rightRectF.bottom / 2 + getDp2px(8)
            mBgPaint.style = Paint.Style.FILL
            mBgPaint.color = getClr(R.color.color_mask)
            canvas.drawRoundRect(timeBgRectF, getDp2px(10), getDp2px(10), mBgPaint)
            val fontMetrics = mTimePaint.fontMetrics
            // Puts the centre of the font's top-to-bottom box on the pill's centre line, then
            // lifts it 1 dp.
            val baseLine = timeBgRectF.centerY() - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top - getDp2px(1)
            canvas.drawText(time, timeBgRectF.left + getDp2px(7) , baseLine, mTimePaint)
        }
    }

    //绘制右边的控制条
    private fun drawRightControlBar(canvas: Canvas) {
        canvas.drawRoundRect(mRightBean, bgCornersRadius, bgCornersRadius, mBgPaint)
        // This square rectangle covers the rounded corners on the handle's inner (left) edge, so
        // only the outer corners stay round.
        canvas.drawRect(mRightBean.left, mRightBean.top, (mRightBean.left + bgCornersRadius), mRightBean.bottom, mBgPaint)

        // 中间小线条
        val centerLine = RectF(
                mRightBean.centerX() - getDp2px(1), mRightBean.centerY() - getDp2px(5),//5 条形图高度的一半
                mRightBean.centerX() + getDp2px(1),
                mRightBean.centerY() + getDp2px(5))
        // A 2 dp by 10 dp grip line centred in the handle.
        canvas.drawRoundRect(centerLine, getDp2px(2), getDp2px(2), mControlLinePaint)
    }

    //绘制左边的控制条
    private fun drawLeftControlBar(canvas: Canvas) {
        canvas.drawRoundRect(mLeftBean, bgCornersRadius, bgCornersRadius, mBgPaint)
        // This square rectangle covers the rounded corners on the handle's inner (right) edge, so
        // only the outer corners stay round.
        canvas.drawRect((mLeftBean.right - bgCornersRadius), mLeftBean.top, mLeftBean.right, mLeftBean.bottom, mBgPaint)

        // 中间小线条
        val centerLine = RectF(
                mLeftBean.centerX() - getDp2px(1), mLeftBean.centerY() - getDp2px(5),//5 条形图高度的一半
                mLeftBean.centerX() + getDp2px(1),
                mLeftBean.centerY() + getDp2px(5))

        canvas.drawRoundRect(centerLine, getDp2px(2), getDp2px(2), mControlLinePaint)
    }

    /**
     * Does not invalidate; the new time appears on the next draw.
     */
    fun setClipTime(time: Float) {
        this.mClipTime = time
    }

    fun getArea(): Int {
        return this.mArea
    }

    /**
     * Right fraction from the last successful calculatePCT; it starts at 1, so an untouched view
     * counts as the full range.
     */
    var cutRightPercent = 1f
        private set

    /**
     * Recomputes the fractions from the unmoved handles and reports them with the new area, then
     * redraws.
     */
    fun setArea(area: Int) {
        this.mArea = area
        // 设置区域
        calculatePCT(mLeftBean.right, mRightBean.left)?.let { pcts ->
            mListener?.onValueChange(pcts[0], pcts[1], mArea)
        }
        invalidate()
    }

    //设置初始的点
    fun setInitPoint(left: Float, top: Float, right: Float, bottom: Float) {
        // Creates both handles, so it must come before drawing, touching or setting a cut. Only
        // the spans right - left and bottom - top matter: with 0, 0, 600, 80 and a 20 px handle,
        // mWidth is 640, the left handle spans 0..20 and the right 620..640, which is the full
        // range. It calls invalidate but not requestLayout, so the new size reaches onMeasure on
        // the next layout pass.
        this.mInitLeft = left
        this.mInitTop = top
        this.mInitRight = right
        this.mInitBottom = bottom

        this.mWidth = right - left + (mOperationWidth * 2)
        this.mHeight = bottom - top
        //左边的操作区域,右边的操作区
        this.mLeftBean = OperationViewBean(0F, 0F, mOperationWidth, this.mHeight)
        this.mRightBean = OperationViewBean((this.mWidth - mOperationWidth), 0F, this.mWidth, this.mHeight)
        invalidate()
    }

    //设置当前裁剪位置
    fun setCurrentCutPosition(startPCT: Float, endPCT: Float, area: Int) {
        // Places the left handle by its right edge and the right handle by its left edge, the same
        // edges calculatePCT reads; no gap or bound is enforced here. If startPCT >= endPCT the
        // handles still move, but calculatePCT toasts and no change is reported.
        val pos = calculatePosition(startPCT, endPCT)
        mLeftBean.right = pos[0]
        mLeftBean.left = mLeftBean.right - mOperationWidth
        mRightBean.left = pos[1]
        mRightBean.right = mRightBean.left + mOperationWidth
        this.mArea = area
        calculatePCT(mLeftBean.right, mRightBean.left)?.let { pcts ->
            mListener?.onValueChange(pcts[0], pcts[1], mArea)
        }

        invalidate()
    }

    //处理手势事件
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning true for every other event keeps the whole gesture on this view even when
        // ACTION_DOWN missed both handles; later moves then change nothing because neither flag is
        // set.
        if (!isEnabled)//处于不能使用的状态返回false
            return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                JalvetecLogger.d(TAG, "ACTION_DOWN  x = " + event.x + "  y = " + event.y)
                // Hit test in view coordinates; the left handle is checked first.
                if (mLeftBean.contains(event.x, event.y)) {
                    parent.requestDisallowInterceptTouchEvent(true)//拦截父布局事件
                    mLastX = event.x
                    mLeftSelected = true
                    mRightSelected = false
                    locationChangeLeft?.onIndicateStart()
                } else if (mRightBean.contains(event.x, event.y)) {
                    parent.requestDisallowInterceptTouchEvent(true)
                    mLastX = event.x
                    mLeftSelected = false
                    mRightSelected = true
                    locationChangeRight?.onIndicateStart()
                } else {
                    mLastX = 0F
                    mLeftSelected = false
                    mRightSelected = false
                }
            }
            // The handling block is chained with apply onto the log call, so it runs after logging
            // on each move event.
            MotionEvent.ACTION_MOVE -> JalvetecLogger.d(TAG, "ACTION_MOVE  x = " + event.x + "  y = " + event.y)
                .apply {
                    var scrollable = false
                    if (mLeftSelected) {
                        // Moves are incremental: each branch stores event.x in mLastX, so the next
                        // move is measured from here.
                        val move = event.x - mLastX//移动距离
                        JalvetecLogger.d(TAG, "leftSelected = true -- move = $move")
                        //往右移动
                        if (move > 0) {
                            // Keeps at least mMinDistance between the handles. Example: right edge
                            // 200, right handle at 400, gap 90, move 150 gives nextX 440, not
                            // below 400, so the edge stops at 310.
                            val nextX = mLeftBean.right + move + mMinDistance
                            mLeftBean.right = if (nextX < mRightBean.left) (mLeftBean.right + move) else (mRightBean.left - mMinDistance)
                            mLeftBean.left = mLeftBean.right - mOperationWidth
                            mLastX = event.x
                            // Only rightward drags may ask the parent to scroll forward; a zero or
                            // leftward move takes the else branch with scrollable false.
                            scrollable = true
                        } else {
                            // Clamped at 0, so the right edge never goes below mOperationWidth,
                            // which is fraction 0.
                            mLeftBean.left = if ((mLeftBean.left + move) < 0) 0F else (mLeftBean.left + move)
                            mLeftBean.right = mLeftBean.left + mOperationWidth
                            mLastX = event.x
                        }
                        calculatePCT(mLeftBean.right, mRightBean.left)?.let { pcts ->
                            mListener?.onValueChange(pcts[0], pcts[1], mArea)
                        }
                        // Passes the track-relative position, where fraction 0 maps to 0.
                        calculateScroll((mLeftBean.right - mOperationWidth).toInt(), scrollable)
                        locationChangeLeft?.onIndicateChange(mLeftBean.right, mLeftBean.width())
                        invalidate()
                    } else if (mRightSelected) {
                        val move = event.x - mLastX//移动距离
                        JalvetecLogger.d(TAG, "rightSelected = true -- move = $move")
                        if (move < 0) {//左移
                            // Mirror of the left rule: with left edge 310, gap 90, right handle at
                            // 400 and move -50, nextX is 260, below 310, so the handle stays at
                            // 400.
                            val nextX = mRightBean.left + (move - mMinDistance)
                            mRightBean.left = if (nextX >= mLeftBean.right) (mRightBean.left + move) else (mLeftBean.right + mMinDistance)
                            mRightBean.right = mRightBean.left + mOperationWidth
                            mLastX = event.x
                            calculatePCT(mLeftBean.right, mRightBean.left)?.let { pcts ->
                                mListener?.onValueChange(pcts[0], pcts[1], mArea)
                            }
                            // A leftward drag passes slideRight false, so only a backward chain
                            // scroll can result.
                            calculateScroll((mRightBean.left - mOperationWidth).toInt(), false)
                            invalidate()
                        } else {
                            // Clamped at mWidth, so the left edge never passes mWidth -
                            // mOperationWidth, which is fraction 1; a zero move also lands here.
                            mRightBean.right = if ((mRightBean.right + move) > mWidth) mWidth else (mRightBean.right + move)
                            mRightBean.left = mRightBean.right - mOperationWidth
                            mLastX = event.x
                            calculatePCT(mLeftBean.right, mRightBean.left)?.let { pcts ->
                                mListener?.onValueChange(pcts[0], pcts[1], mArea)
                            }
                            calculateScroll(mRightBean.right.toInt(), true)
                            invalidate()
                        }
                        // Reports the left handle's width, which equals the right handle's since
                        // both stay mOperationWidth wide.
                        locationChangeRight?.onIndicateChange(mRightBean.left, mLeftBean.width())
                    }
                }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Gives interception back to the parent on any ACTION_UP or ACTION_CANCEL, and
                // clears the selection flags.
                parent.requestDisallowInterceptTouchEvent(false)
                JalvetecLogger.d(TAG, "ACTION_UP  x = " + event.x + "  y = " + event.y)
                // Only the handle that was dragged gets onIndicateEnd.
                if (mLeftSelected) {
                    locationChangeLeft?.onIndicateEnd()
                }
                if (mRightSelected) {
                    locationChangeRight?.onIndicateEnd()
                }
                mLeftSelected = false
                mRightSelected = false
                mLastX = 0F
            }
        }
        return true
    }

    /**
     * True only between ACTION_DOWN on a handle and the next ACTION_UP or ACTION_CANCEL.
     */
    fun touchIndicate() = mLeftSelected || mRightSelected

    interface OnChangeListener {
        fun onValueChange(startPCT: Float, endPCT: Float, area: Int)
    }

    interface OnChainScrollListener {
        fun onChainScroll(scrollX: Int)
    }

    /**
     * Keeps a single listener; a later call replaces the earlier one.
     */
    fun setOnChangeListener(listener: OnChangeListener) {
        this.mListener = listener
    }

    /**
     * Despite the name, keeps a single listener; a later call replaces the earlier one.
     */
    fun addOnChainScrollListener(listener: OnChainScrollListener) {
        this.mChainScrollListener = listener
    }

    fun setParentScrollX(parentScrollX: Int) {
        this.mParentScrollX = parentScrollX
    }

    /**
     * Forward case: with parent scroll 100 and scrollX 700, the handle is 60 px beyond 100 + 540,
     * so onChainScroll(60). Backward case: with parent scroll 1000 and scrollX 300, 300 + 540 is
     * 160 short, so onChainScroll(-160). Inside the window nothing is sent.
     */
    private fun calculateScroll(scrollX: Int, slideRight: Boolean) {
        if (slideRight) {
            if (scrollX > (mParentScrollX + SCROLL_DISTANCE)) {
                mChainScrollListener?.run {
                    val nextScroll = scrollX - (mParentScrollX + SCROLL_DISTANCE)
                    this.onChainScroll(nextScroll)
                }
            }
        } else {
            if ((scrollX + SCROLL_DISTANCE) < mParentScrollX) {
                mChainScrollListener?.run {
                    val nextScroll = (scrollX + SCROLL_DISTANCE) - mParentScrollX
                    this.onChainScroll(nextScroll)
                }
            }
        }

    }

    /**
     * Left fraction from the last successful calculatePCT; it starts at 0 to match the full range.
     */
    var cutLeftPercent = 0f
        private set

    /**
     * 计算 左右控制点的占比
     */
    private fun calculatePCT(leftX: Float, rightX: Float): FloatArray? {
        // Equal or crossed edges are rejected with a toast and null, so callers skip the listener.
        if (leftX >= rightX) {
            toastS("分割出错")
            return null
        }
        val pcts = FloatArray(2)
        // Both fractions use the track span mWidth - 2 * mOperationWidth; with mWidth 640 and
        // handle 20, leftX 170 gives (170 - 20) / 600 = 0.25.
        pcts[0] = (leftX - mOperationWidth) / (mWidth - mOperationWidth * 2)
        pcts[1] = (rightX - mOperationWidth) / (mWidth - mOperationWidth * 2)
        // Values within 0.0009 of either end are snapped to exactly 0 or 1, which lets
        // isOnCutOrigin match the full range.
        if (pcts[0] < 0.0009 && pcts[0] > 0) {
            JalvetecLogger.w("裁剪进度趋近于0,设置为0")
            pcts[0] = 0f
        }
        if (pcts[1] > 0.9991 && pcts[1] < 1) {
            JalvetecLogger.w("裁剪进度趋近于1,设置为1")
            pcts[1] = 1f
        }
        // Stored on every successful call, including those from setArea and setCurrentCutPosition.
        cutLeftPercent = pcts[0]
        cutRightPercent = pcts[1]
        return pcts
    }

    private fun isOnCutOrigin(): Boolean = cutLeftPercent == 0f && cutRightPercent == 1f && mArea == 1


    //按百分比，反向得出当前的位置
    private fun calculatePosition(startPCT: Float, endPCT: Float): FloatArray {
        val pos = FloatArray(2)
        // Inverse of calculatePCT before snapping: 0.25 with the same sizes gives 0.25 * 600 + 20
        // = 170.
        pos[0] = startPCT * (mWidth - mOperationWidth * 2) + mOperationWidth
        pos[1] = endPCT * (mWidth - mOperationWidth * 2) + mOperationWidth
        return pos
    }

    /**
     * Being a RectF, a handle goes straight to drawRoundRect and supplies contains, width and
     * centre values.
     */
    inner class OperationViewBean constructor(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        var isSelected: Boolean = false
    ) : RectF(left, top, right, bottom)

    /**
     * onIndicateChange receives the moved handle's inner edge (right edge for the left handle,
     * left edge for the right) and the handle width.
     */
    interface IndicateChangeListener {
        fun onIndicateStart()
        fun onIndicateChange(locationX: Float, btnWidth: Float)
        fun onIndicateEnd()
    }
}
