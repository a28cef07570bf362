/*
 * A horizontal range selector for trimming: two bitmap handles sit at the ends of a white frame,
 * and the stretch between their inner edges is the selection. setInitPoint must run before
 * anything else, because it sizes the view and creates both handle rectangles that drawing, touch
 * and the setters read. Dragging a handle in onTouchEvent clamps its position and reports the new
 * range to OnChangeListener as fractions of the inner track. It can also ask OnChainScrollListener
 * to scroll the parent container. setCurrentCutPosition maps fractions back to pixels, and setArea
 * picks which side of the handles is dimmed.
 */
package com.jalvetec.standard.ui.creative.widgets.time.track

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.Utils
import com.jalvetec.standard.R
import com.jalvetec.xlog.JalvetecLogger

/**
 * The view is always as wide as the track passed to setInitPoint plus one handle width at each
 * end. Fractions are measured only over the inner span, which runs from mOperationWidth to mWidth
 * - mOperationWidth.
 */
class TrackSelectedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "TrackSelectedView"
        /**
         * Handle width in dp; init converts it to pixels using the application's display density.
         */
        const val OPERATION_VIEW_WIDTH = 20f  //dp
        /**
         * Pixel step used by calculateScroll, both as the trigger margin and as the amount
         * mParentScrollX advances.
         */
        const val SCROLL_DISTANCE = 540
    }


    //控件宽高
    private var mWidth = 0f
    /**
     * Both size fields stay 0 until setInitPoint fills them; onMeasure reports them as the
     * measured size.
     */
    private var mHeight = 0f
    //画笔
    private var mBgPaint = Paint()
    private var mOperationPaint = Paint()
    private var mAreaPaint = Paint()
    //选择样式
    private var mArea = 1
    //控件属性
    private var mInitTop = 0f
    private var mInitBottom = 0f
    private var mInitLeft = 0f
    private var mInitRight = 0f
    //操作块属性
    private var mOperationWidth = 0f
    /**
     * Handle rectangles in this view's own coordinates. For the left handle, right is the
     * selection start; for the right handle, left is the selection end.
     */
    private lateinit var mLeftBean: OperationViewBean
    private lateinit var mRightBean: OperationViewBean
    //操作块最小值
    private var mMinDistance = 0
    //操作块资源
    private var mLeftOperationBitmap: Bitmap
    private var mRightOperationBitmap: Bitmap
    //是否选中操作块
    private var mLeftSelected = false
    private var mRightSelected = false
    //父view滚动的距离
    private var mParentScrollX = 0

    /**
     * Pointer x from the previous event, so each ACTION_MOVE applies only the delta since the last
     * one.
     */
    private var mLastX = 0f
    /**
     * Receives every range change; a null listener simply drops updates.
     */
    private var mListener: OnChangeListener? = null
    private var mChainScrollListener : OnChainScrollListener? = null

    init {
        // For example, at density 3 this is 20 × 3 = 60 px.
        mOperationWidth = OPERATION_VIEW_WIDTH * Utils
            .getApplication()
            .resources
            .displayMetrics
            .density

        val windowManager =
            Utils.getApplication().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        val screenWidth = dm.widthPixels
        // The minimum gap in pixels between the two handles' inner edges. On a 1080 px wide screen
        // it is 1080 / 12 × 0.2 = 18 px.
        mMinDistance = (screenWidth / 12f * 0.2).toInt()
        //画笔
        mBgPaint.style = Paint.Style.STROKE
        mBgPaint.strokeWidth = Utils.getApplication().resources.displayMetrics.density * 1f
        mBgPaint.color = Color.WHITE
        mBgPaint.isAntiAlias = true
        mOperationPaint.style = Paint.Style.FILL
        mOperationPaint.strokeWidth = Utils.getApplication().resources.displayMetrics.density * 1f
        mOperationPaint.color = Color.WHITE
        mOperationPaint.isAntiAlias = true
        mAreaPaint.style = Paint.Style.FILL
        mAreaPaint.strokeWidth = Utils.getApplication().resources.displayMetrics.density * 1f
        mAreaPaint.color = Color.TRANSPARENT
        mAreaPaint.isAntiAlias = true

        // The bitmaps are decoded once here and stretched into each handle's rectangle in onDraw.
        mLeftOperationBitmap =
            BitmapFactory.decodeResource(context.resources, R.drawable.ic_video_cut_operation_left)
        mRightOperationBitmap =
            BitmapFactory.decodeResource(context.resources, R.drawable.ic_video_cut_operation_right)
    }

    /**
     * Overrides the parent's measurement with the size computed in setInitPoint, whatever the
     * measure specs say.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(mWidth.toInt(), mHeight.toInt())
    }

    /**
     * Reads mLeftBean and mRightBean, so it needs setInitPoint to have been called first.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //画选择区域 : 背景灰色半透明
        val leftBgRectF = RectF(mLeftBean.right, mLeftBean.top, mRightBean.left, mRightBean.bottom)
        // The two outer strips run from the track's inner edges to the handles. The handles
        // themselves are not dimmed.
        val centerBgRectF = RectF(mOperationWidth, 0f, mLeftBean.right, mLeftBean.bottom)
        val rightBgRectF = RectF(mRightBean.left, 0f, mWidth - mOperationWidth, mRightBean.bottom)

        // The selection between the handles is clear only when mArea is 1. Area 2 does the
        // opposite and dims the selection instead of the outside. Any other value dims both.
        mAreaPaint.color = if (mArea == 1) Color.TRANSPARENT else
            ContextCompat.getColor(Utils.getApplication(), R.color.translucent_dark)
        canvas.drawRect(leftBgRectF, mAreaPaint)

        mAreaPaint.color = if (mArea == 2) Color.TRANSPARENT else
            ContextCompat.getColor(Utils.getApplication(), R.color.translucent_dark)
        canvas.drawRect(centerBgRectF, mAreaPaint)
        canvas.drawRect(rightBgRectF, mAreaPaint)
        //画选择框
        canvas.drawRect(leftBgRectF, mBgPaint)
        //画操作块
        mOperationPaint.color = Color.WHITE
        // The handles are drawn last so they sit on top of the dimming and the frame.
        val mLeftBitmapRect = RectF(mLeftBean.left, mLeftBean.top, mLeftBean.right, mLeftBean.bottom)
        val mRightBitmapRect = RectF(mRightBean.left, mRightBean.top, mRightBean.right, mRightBean.bottom)
        canvas.drawBitmap(mLeftOperationBitmap, null, mLeftBitmapRect, mOperationPaint)
        canvas.drawBitmap(mRightOperationBitmap, null, mRightBitmapRect, mOperationPaint)
    }

    fun getArea() = mArea

    /**
     * Changing the area re-sends the current range so the listener learns the new mode. No event
     * is sent if the handles overlap, since calculatePCT then returns null.
     */
    fun setArea(area: Int) {
        mArea = area
        //刷新校准点
        val leftPCTAndWidthPCT = calculatePCT(mLeftBean.right, mRightBean.left)
        leftPCTAndWidthPCT?.let {
            mListener?.onValueChange(it[0], it[1], mArea)
        }
        invalidate()
    }

    /**
     * This creates fresh handles at the far ends, so any earlier selection is reset to the full
     * range. For example, a 1000 px track with a 60 px handle width gives mWidth = 1120, the left
     * handle at 0–60 and the right handle at 1060–1120.
     */
    fun setInitPoint(left: Float, top: Float, right: Float, bottom: Float) {
        mInitLeft = left
        mInitTop = top
        mInitRight = right
        mInitBottom = bottom
        mWidth = right - left + 2 * mOperationWidth
        mHeight = bottom - top
        mLeftBean = OperationViewBean(0f, 0f, mOperationWidth, mHeight)
        mRightBean = OperationViewBean(mWidth - mOperationWidth, 0f, mWidth, mHeight)
        invalidate()
    }

    /**
     * This is the programmatic way to place the handles. The fractions are not clamped and
     * mMinDistance is not enforced, so values outside 0..1 put handles beyond the track.
     */
    fun setCurrentCutPosition(startPCT: Float, endPCT: Float, area: Int) {
        val position = calculatePosition(startPCT, endPCT)
        // The returned positions are inner edges, so each handle is then extended outward by its
        // own width.
        mLeftBean.right = position[0]
        mLeftBean.left = mLeftBean.right - mOperationWidth
        mRightBean.left = position[1]
        mRightBean.right = mRightBean.left + mOperationWidth
        mArea = area
        //刷新校准点
        val realStartEdit = mLeftBean.right
        val realEndEd = mRightBean.left
        val leftPCTAndWidthPCT = calculatePCT(realStartEdit, realEndEd)
        leftPCTAndWidthPCT?.let {
            mListener?.onValueChange(it[0], it[1], mArea)
        }
        invalidate()
    }

    /**
     * When the view is disabled it declines the whole gesture.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) {
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                JalvetecLogger.d(TAG, "ACTION_DOWN  x = ${event.x}  y = ${event.y}")
                // The left handle is tested first, so where the two hit areas overlap the left
                // handle wins.
                if (event.x >= mLeftBean.left && event.x <= mLeftBean.right &&
                    event.y >= mLeftBean.top && event.y <= mLeftBean.bottom) {
                    //禁止父布局拦截事件
                    parent.requestDisallowInterceptTouchEvent(true)
                    mLastX = event.x
                    mLeftSelected = true
                    mRightSelected = false
                } else if (event.x >= mRightBean.left && event.x <= mRightBean.right &&
                    event.y >= mRightBean.top && event.y <= mRightBean.bottom ) {
                    parent.requestDisallowInterceptTouchEvent(true)
                    mLastX = event.x
                    mLeftSelected = false
                    mRightSelected = true
                } else {
                    // A touch that starts outside both handles selects neither, so the following
                    // moves do nothing.
                    mLastX = 0f
                    mLeftSelected = false
                    mRightSelected = false
                }
            }
            // If move is exactly 0, the else branch for each handle runs. Nothing moves, but the
            // listener is still notified.
            MotionEvent.ACTION_MOVE -> {
                JalvetecLogger.d(TAG, "ACTION_MOVE  x = ${event.x}  y = ${event.y}")
                if (mLeftSelected) {
                    val move = event.x - mLastX
                    JalvetecLogger.d(TAG, "leftSelected = true -- move = $move")
                    //如果是向右移动
                    if (move > 0) {
                        // The left handle is clamped so its inner edge stays at least mMinDistance
                        // before the right handle. With right = 200, the right handle's left at
                        // 300, a gap of 18 and move = 100, the sum 318 is not below 300, so right
                        // becomes 282.
                        mLeftBean.right = if (mLeftBean.right + move + mMinDistance < mRightBean.left) {
                            mLeftBean.right + move
                        } else {
                            mRightBean.left - mMinDistance
                        }
                        mLeftBean.left = mLeftBean.right - mOperationWidth
                        mLastX = event.x
                        //刷新校准点
                        val realStartEdit = mLeftBean.right
                        val realEndEd = mRightBean.left
                        val leftPCTAndWidthPCT = calculatePCT(realStartEdit, realEndEd)
                        leftPCTAndWidthPCT?.let {
                            mListener?.onValueChange(it[0], it[1], mArea)
                        }
                        // The value passed is the left handle's outer edge, which equals
                        // mLeftBean.right - mOperationWidth.
                        calculateScroll((mLeftBean.right - mOperationWidth).toInt(), true)
                        invalidate()
                    } else {
                        // Dragging left stops at the view's left edge, 0. This path does not check
                        // the gap, since moving left only widens the selection.
                        mLeftBean.left = if (mLeftBean.left + move >= 0f) {
                            mLeftBean.left + move
                        } else {
                            0f
                        }
                        mLeftBean.right = mLeftBean.left + mOperationWidth
                        mLastX = event.x
                        //刷新校准点
                        val realStartEdit = mLeftBean.right
                        val realEndEd = mRightBean.left
                        val leftPCTAndWidthPCT = calculatePCT(realStartEdit, realEndEd)
                        leftPCTAndWidthPCT?.let {
                            mListener?.onValueChange(it[0], it[1], mArea)
                        }
                        // This asks the parent to scroll left when the handle passes out of view
                        // on that side.
                        calculateScroll((mLeftBean.right - mOperationWidth).toInt(), false)
                        invalidate()
                    }
                } else if (mRightSelected) {
                    val move = event.x - mLastX
                    JalvetecLogger.d(TAG, "rightSelected = true -- move = $move")
                    //如果是向左移动
                    if (move < 0) {
                        // This mirrors the left handle's rule: the inner edge stays at least
                        // mMinDistance after the left handle's inner edge. With the left handle's
                        // right at 200, this left at 300, a gap of 18 and move = −100, 300 − 118 =
                        // 182 < 200, so left becomes 218.
                        mRightBean.left = if (mRightBean.left + (move - mMinDistance) >= mLeftBean.right) {
                            mRightBean.left + move
                        } else {
                            mLeftBean.right + mMinDistance
                        }
                        mRightBean.right = mRightBean.left + mOperationWidth
                        mLastX = event.x
                        //刷新校准点
                        val realStartEdit = mLeftBean.right
                        val realEndEd = mRightBean.left
                        val leftPCTAndWidthPCT = calculatePCT(realStartEdit, realEndEd)
                        leftPCTAndWidthPCT?.let {
                            mListener?.onValueChange(it[0], it[1], mArea)
                        }
                        // The value passed is one handle width left of this handle's inner edge.
                        calculateScroll((mRightBean.left - mOperationWidth).toInt(), false)
                        invalidate()
                    } else {
                        // Dragging right stops at mWidth, so the handle never leaves the view.
                        mRightBean.right = if (mRightBean.right + move <= mWidth) {
                            mRightBean.right + move
                        } else {
                            mWidth
                        }
                        mRightBean.left = mRightBean.right - mOperationWidth
                        mLastX = event.x
                        //刷新校准点
                        val realStartEdit = mLeftBean.right
                        val realEndEd = mRightBean.left
                        val leftPCTAndWidthPCT = calculatePCT(realStartEdit, realEndEd)
                        leftPCTAndWidthPCT?.let {
                            mListener?.onValueChange(it[0], it[1], mArea)
                        }
                        // When moving right, the right handle's outer edge is what gets checked
                        // against the visible window.
                        calculateScroll(mRightBean.right.toInt(), true)
                        invalidate()
                    }
                }
            }
            // Parent interception is allowed again and the drag state is cleared, so the next
            // gesture starts fresh.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
                JalvetecLogger.d(TAG, "ACTION_UP  x = ${event.x}  y = ${event.y}")
                mLeftSelected = false
                mRightSelected = false
                mLastX = 0f
            }
        }
        // Every enabled gesture is consumed, including touches that miss both handles.
        return true
    }

    private fun isInsideScrollingContainer(): Boolean {
        var p = parent
        while (p is ViewGroup) {
            if (p.shouldDelayChildPressedState()) {
                return true
            }
            p = p.parent
        }
        return false
    }


    /**
     * Only one change listener is kept; a later call replaces the earlier one.
     */
    fun setOnChangeListener(listener: OnChangeListener) {
        mListener = listener
    }

    /**
     * 链式滚动的监听，拖动操作块时可以带动父容器一起滚动
     */
    fun addOnChainScrollListener(listener: OnChainScrollListener) {
        mChainScrollListener = listener
    }

    /**
     * 父容器滚动的距离，用于判断操作块是否即将超出可见范围
     */
    fun setParentScrollX(scrollX : Int) {
        // This lets the owner keep the scroll offset in sync. The left-scroll branch of
        // calculateScroll reads this value but never changes it.
        mParentScrollX = scrollX
    }

    /**
     * 计算滚动距离
     * scrollDirection :  true : right , false : left
     */
    private fun calculateScroll(position : Int, scrollDirection : Boolean) {
        // Moving right: once position is more than 540 px past mParentScrollX, the offset advances
        // by 540 and the listener gets the overshoot. With position 1200 and scroll 600, 1200 >
        // 1140, so the scroll becomes 1140 and onChainScroll receives 60.
        if (scrollDirection) {//向右超出可见范围时，带动父容器向右滚动
            if (position > mParentScrollX + SCROLL_DISTANCE) {
                mChainScrollListener?.let {
                    mParentScrollX += SCROLL_DISTANCE
                    it.onChainScroll(position - mParentScrollX)
                }
            }
        } else {//向左超出可见范围时，带动父容器向左滚动
            // Moving left: the listener gets a negative amount. With position 0 and scroll 600, 0
            // + 540 < 600, so it receives −60.
            if (position + SCROLL_DISTANCE < mParentScrollX) {
                mChainScrollListener?.let {
                    it.onChainScroll(position + SCROLL_DISTANCE - mParentScrollX)
                }
            }
        }
    }


    /**
     * Converts inner-edge pixels to fractions of the inner span. With mWidth 1120 and a 60 px
     * handle width, startX 260 gives (260 − 60) / 1000 = 0.2. If the edges touch or cross, a toast
     * is shown and null is returned, so no listener call is made.
     */
    private fun calculatePCT(startX: Float, endX: Float): FloatArray? {
        if (startX >= endX) {
            ToastUtils.show(R.string.cut_error)
        } else {
            val startPCT = (startX - mOperationWidth) / (mWidth - 2 * mOperationWidth)
            val endPCT = (endX - mOperationWidth) / (mWidth - 2 * mOperationWidth)
            return floatArrayOf(startPCT, endPCT)
        }
        return null
    }

    /**
     * 根据百分比计算操作块内侧边的位置
     */
    private fun calculatePosition(startPCT: Float, endPCT: Float): FloatArray {
        // This is the inverse of calculatePCT: 0.2 over a 1000 px inner span gives 0.2 × 1000 + 60
        // = 260.
        val startWidth = (mWidth - 2 * mOperationWidth) * startPCT + mOperationWidth
        val endWidth = (mWidth - 2 * mOperationWidth) * endPCT + mOperationWidth
        return floatArrayOf(startWidth, endWidth)
    }

    /**
     * Mutable edges of one handle, in the view's pixel coordinates. The touch and position code
     * always moves left and right together, keeping the width at mOperationWidth.
     */
    inner class OperationViewBean(
        var left: Float,
        var top: Float,
        var right: Float,
        var bottom: Float,
        var isSelected: Boolean = false
    )

    /**
     * startPCT and endPCT are fractions of the inner span; area is the current mArea.
     */
    interface OnChangeListener {
        fun onValueChange(startPCT: Float, endPCT: Float, area: Int)
    }

    /**
     * scrollX is a relative pixel amount: positive means scroll right, negative means scroll left.
     */
    interface OnChainScrollListener {
        fun onChainScroll(scrollX: Int)
    }
}
