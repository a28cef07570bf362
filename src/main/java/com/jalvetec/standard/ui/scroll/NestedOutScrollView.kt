/*
 * A vertical NestedScrollView used as the outer scroller over a nested scrolling child. On upward
 * swipes it scrolls itself first while the whole step fits its range; on downward swipes it leaves
 * the child to scroll until the child reaches its top. Touch handling reports idle and dragging
 * states through a callback and gives up gestures whose first real move is mostly horizontal.
 * After it consumes an upward fling, it passes the velocity to the inner child view supplied by
 * nestScrollInnerChildCb.
 */
package com.jalvetec.standard.ui.scroll

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.throwDevelopmentExceptionWhenDebug
import com.jalvetec.kt.module.home.ui.main.home_page.recommend.NestScrollInnerChild
import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.abs

class NestedOutScrollView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        theme: Int = 0,
) : NestedScrollView(context, attributeSet, theme) {
    /**
     * Platform touch slop in pixels, read lazily once; a move must pass it on either axis before
     * onTouchEvent classifies the gesture.
     */
    private val minTouchMove: Int by lazy {
        ViewConfiguration.get(context).scaledTouchSlop
    }

    private var onScrollStateChanged: ((Int) -> Unit)? = null
    var nestScrollInnerChildCb: (() -> NestScrollInnerChild?)? = null

    private var mIsFling = false

    /**
     * Scrollable distance of the single child: child height minus viewport height, e.g. 2400 -
     * 1800 = 600 px, negative when the child is shorter. Needs a child at index 0.
     */
    private fun maxScrollRangeY(): Int {
        return getChildAt(0).measuredHeight - measuredHeight
    }

    override fun startNestedScroll(axes: Int, type: Int): Boolean {
        return super.startNestedScroll(axes, type).also {
            mIsFling = true
        }
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int) {
        super.onNestedScrollAccepted(child, target, axes)
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        super.onNestedPreScroll(target, dx, dy, consumed)
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        when {
            //向上滑动
            dy > 0 -> {
                val maxY = maxScrollRangeY()
                // The whole dy is taken only when it fits in the remaining range. With scrollY 550
                // and maxY 600, dy 30 is consumed and scrolled; dy 80 (630 > 600) goes to the
                // default handling unconsumed, not clamped.
                if (scrollY + dy <= maxY) {
                    consumed[1] = dy
                    scrollBy(0, dy)
                } else {
                    super.onNestedPreScroll(target, dx, dy, consumed, type)
                }
            }
            // 向下滑动
            dy < 0 -> {
                // While the child can still scroll toward its top, nothing is consumed here, so
                // the child moves first; once it cannot, the default handling runs.
                if (!target.canScrollVertically(dy)) {
                    super.onNestedPreScroll(target, dx, dy, consumed, type)
                }
            }
            else -> super.onNestedPreScroll(target, dx, dy, consumed, type)
        }
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int, consumed: IntArray) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed)
    }

    override fun onStopNestedScroll(target: View) {
        super.onStopNestedScroll(target)

    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        return super.onNestedPreFling(target, velocityX, velocityY)
    }

    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return super.onNestedFling(target, velocityX, velocityY, consumed)
    }

    override fun getNestedScrollAxes(): Int {
        return super.getNestedScrollAxes()
    }

    fun setOnScrollStateChanged(click: (Int) -> Unit) {
        onScrollStateChanged = click
    }

    private var dispatchTouchEventDownX: Float = 0f
    private var dispatchTouchEventDownY: Float = 0f
    private var horizontalFirstMove: Boolean? = null
    private var mNewState = 0
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            // ACTION_UP resets the state and reports idle. The first ACTION_MOVE after that
            // reports dragging once, so the listener sees each change a single time per gesture.
            MotionEvent.ACTION_UP ->{
                mNewState = 0
                onScrollStateChanged?.invoke(RecyclerView.SCROLL_STATE_IDLE)
            }
            MotionEvent.ACTION_MOVE -> {
                if (mNewState == RecyclerView.SCROLL_STATE_IDLE) {
                    mNewState = RecyclerView.SCROLL_STATE_DRAGGING
                    onScrollStateChanged?.invoke(RecyclerView.SCROLL_STATE_DRAGGING)
                }
            }
        }
        // Exceptions from the default dispatch are printed and passed to
        // throwDevelopmentExceptionWhenDebug, and the event is then reported as not handled
        // instead of propagating.
        return try {
            super.dispatchTouchEvent(ev)
        } catch (e: Exception){
            e.printStackTrace()
            throwDevelopmentExceptionWhenDebug(e)
            false
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // The down point is the origin for measuring the first real move, and
                // horizontalFirstMove is cleared so each gesture is classified anew.
                dispatchTouchEventDownX = ev.x
                dispatchTouchEventDownY = ev.y
                horizontalFirstMove = null
            }
            MotionEvent.ACTION_MOVE -> {
                if (horizontalFirstMove == true) {
                    return false
                }
                val distanceX = ev.x - dispatchTouchEventDownX
                val distanceY = ev.y - dispatchTouchEventDownY
                // Past the slop, a move with |dx| >= |dy| (e.g. dx 40, dy 25 with slop 16) marks
                // the gesture horizontal, and every later move returns false without scrolling. A
                // mostly vertical move leaves the flag null, so later sideways drift can still
                // flip it.
                if (abs(distanceX) > minTouchMove || abs(distanceY) > minTouchMove) {
                    if (horizontalFirstMove == null) {
                        if (abs(distanceX) >= abs(distanceY)) {
                            JalvetecLogger.i("先横 再竖向 $distanceX $distanceY")
                            horizontalFirstMove = true
                            return false
                        }
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                horizontalFirstMove = null
            }
        }
        return super.onTouchEvent(ev)
    }

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return super.dispatchNestedFling(velocityX, velocityY, consumed).also {
            // Runs only when this view consumed an upward fling (positive velocityY). The callback
            // or its child view may be null, in which case nothing is forwarded.
            if (consumed && velocityY > 0) {
                val nestScrollInnerChild = nestScrollInnerChildCb?.invoke()
                //子recyclerView需要跟着fling
                nestScrollInnerChild?.currentInnerNestChildView?.fling(0, velocityY.toInt())
            }
        }
    }

}
