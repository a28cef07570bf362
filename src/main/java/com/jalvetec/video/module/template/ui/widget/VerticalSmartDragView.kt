/*
 * A RelativeLayout that resizes one child's height while the user drags another child up or down,
 * then snaps that height to full, hidden or default when the finger lifts. init runs after
 * inflation and attaches the touch listener; it also records the maximum and default heights once
 * layout has happened. onTouch turns each move into a clamped height and applies it through
 * updateScaleViewHeight. On release it picks a snap target, and smoothUpdateScaleViewHeight
 * animates to it through the same method. A single DragListener receives the start, progress,
 * full, hide and finish callbacks.
 */
package com.jalvetec.video.module.template.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import com.jalvetec.video.module.template.R
import kotlin.math.abs

/**
 * 竖屏的上下智能拖动view
 */
class VerticalSmartDragView : RelativeLayout, View.OnTouchListener {

    /**
     * Minimum move in raw pixels. A smaller move is ignored and does not advance mStartY, so small
     * moves add up until they cross this value.
     */
    private val DEFAULT_MIN_MOVE_VALUE = 0.2f //默认最小移动量
    /**
     * Pixel margin for snapping: a height within this of the maximum snaps to full, and one within
     * this of the default snaps to the default.
     */
    private var mSmartComplementValue = 160

    private val mDragView: View by lazy { findViewById<View>(R.id.vertical_drag_view) }
    private val mScaleView: View by lazy { findViewById<View>(R.id.vertical_scale_view) }

    private var mStartY = 0f
    private var mCurrentY = 0f
    private var mDownY = 0f
    /**
     * Space left for the scale view: this layout's height minus the drag handle. It stays 0 until
     * the posted block in init runs.
     */
    private var mScaleViewMaxHeight = 0
    private var mScaleViewDefaultHeight = 0
    private var mDragListeners: DragListener? = null

    //用于手指放开后的补偿动画值
    private var mValueAnimation: ValueAnimator? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    /**
     * Keeps only one listener, replacing any earlier one, and returns this so calls can be
     * chained.
     */
    fun setDragListener(mDragListeners: DragListener): VerticalSmartDragView {
        this.mDragListeners = mDragListeners
        return this
    }

    // 修改默认智能拖动变量
    fun setSmartComplementValue(value: Int) {
        this.mSmartComplementValue = value
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        init()
    }

    private fun init() {
        // Posted so the measured heights are read after layout, when they are real values rather
        // than 0.
        post {
            mScaleViewMaxHeight = measuredHeight - mDragView.measuredHeight
            mScaleViewDefaultHeight = mScaleView.measuredHeight
        }
        mDragView.setOnTouchListener(this)
    }

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                mStartY = event.rawY
                mDownY = mStartY
                mDragListeners?.onStartDrag()
            }
            MotionEvent.ACTION_MOVE -> {
                mCurrentY = event.rawY
                // Example: mStartY 500 and rawY 480 give diff 20 with the finger moving up, so the
                // height grows by 20.
                val diff = abs(mCurrentY - mStartY)
                if (diff < DEFAULT_MIN_MOVE_VALUE) {
                    return true
                }
                var targetHeight = if (mCurrentY > mStartY) {
                    //向下拉
                    mScaleView.measuredHeight - diff
                } else {
                    //向上推
                    mScaleView.measuredHeight + diff
                }
                targetHeight = when {
                    targetHeight > mScaleViewMaxHeight -> mScaleViewMaxHeight.toFloat()
                    targetHeight < 0 -> 0f
                    else -> targetHeight
                }
                updateScaleViewHeight(targetHeight.toInt())
                // Advancing mStartY makes each move incremental, while mDownY keeps the press
                // point, so onDraging gets the total distance dragged.
                mStartY = mCurrentY
                mDragListeners?.onDraging(abs(mStartY - mDownY))
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                //手指放开后按当前高度补偿到全屏、隐藏或默认高度
                var targetValue = -1
                // Checks run in order, and the first match wins. With max 1000, height 900 and
                // margin 160, the gap of 100 is under 160, so it snaps to full. With default 400,
                // a height of 150 is under 200, so it hides. Otherwise a height from 240 to 560
                // returns to 400, but only when the default is larger than the margin.
                if (mScaleViewMaxHeight - mScaleView.measuredHeight < mSmartComplementValue) {
                    //全屏: 距最大高度小于补偿值
                    targetValue = mScaleViewMaxHeight
                    mDragListeners?.onFull()
                } else if (mScaleView.measuredHeight < mScaleViewDefaultHeight / 2) {
                    //隐藏: 小于默认高度的一半
                    targetValue = 0
                    mDragListeners?.onHide()
                } else if (mScaleViewDefaultHeight > mSmartComplementValue &&
                        mScaleView.measuredHeight >= mScaleViewDefaultHeight - mSmartComplementValue &&
                        mScaleView.measuredHeight <= mScaleViewDefaultHeight + mSmartComplementValue) {
                    //接近默认高度则恢复默认高度
                    targetValue = mScaleViewDefaultHeight
                }
                // No case matched, so the height stays where it was released.
                if (targetValue != -1) {
                    smoothUpdateScaleViewHeight(mScaleView.measuredHeight, targetValue)
                }
                mDragListeners?.onFinishDrag()
            }
        }
        return true
    }

    /**
     * 更新上下拖动View的高度
     */
    fun updateScaleViewHeight(height: Int) {
        // Zero height makes this whole layout INVISIBLE, which keeps its space. Any other height
        // makes it visible again.
        when (height) {
            0 -> {
                if (visibility == View.VISIBLE) {
                    visibility = View.INVISIBLE
                }
            }
            else -> {
                if (visibility != View.VISIBLE) {
                    visibility = View.VISIBLE
                }
            }
        }
        mScaleView?.let {
            val layoutParams = it.layoutParams
            layoutParams.height = height
            it.layoutParams = layoutParams
        }
    }

    private fun smoothUpdateScaleViewHeight(startValue: Int, endValue: Int) {
        // Cancels an earlier snap so two animators never set the height at once.
        releaseAnimation()
        val va = ValueAnimator.ofInt(startValue, endValue).apply {
            duration = 100
            interpolator = DecelerateInterpolator()
            // Each frame goes through updateScaleViewHeight, so reaching 0 also hides the layout.
            addUpdateListener { updateScaleViewHeight(it.animatedValue as Int) }
        }
        va.start()
        mValueAnimation = va
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops a running snap so it does not keep resizing a detached view.
        releaseAnimation()
    }

    private fun releaseAnimation() {
        if (mValueAnimation != null && (mValueAnimation!!.isPaused || mValueAnimation!!.isRunning)) {
            mValueAnimation?.cancel()
            mValueAnimation = null
        }
    }

    /**
     * 拖动监听
     */
    interface DragListener {

        /**
         * 开始拖动
         */
        fun onStartDrag()

        /**
         * 正在拖动
         * @param moveValue 相对开始拖动的位移值
         */
        fun onDraging(moveValue: Float)

        /**
         * 拖动结束
         */
        fun onFinishDrag()

        /**
         * 抽屉全部打开
         */
        fun onFull()

        /**
         * 抽屉隐藏
         */
        fun onHide()
    }
}
