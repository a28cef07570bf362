/*
 * Wraps a nested ViewPager2 in a FrameLayout and decides during touch interception whether
 * ancestors may take over the gesture. On ACTION_DOWN it records the start point and stops the
 * parent from intercepting. On each ACTION_MOVE past the touch slop, it releases a horizontal drag
 * to the parent only when the inner pager cannot move further that way. It always releases a
 * vertical drag. The wrapper itself never claims the gesture, because it always returns the
 * superclass result.
 */
package com.jalvetec.laihuabase.widget.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.jalvetec.xlog.JalvetecLogger

import kotlin.math.abs

/**
 * 双viewpager嵌套外面包裹一层来解决滑动冲突
 */
class InnerVP2WrapperView @JvmOverloads constructor(
    context: Context,
    defAttributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, defAttributeSet, defStyle) {

    /**
     * Start point of the current gesture, set on ACTION_DOWN. Each move's delta is measured from
     * here, not from the previous move.
     */
    private var initialX: Float = 0.toFloat()

    private var initialY: Float = 0.toFloat()

    var showDebugLog: Boolean = false
    var showDebugInfo: String = ""

    /**
     * Minimum travel in pixels before a move counts as a drag, read once from the platform
     * configuration.
     */
    private var touchSlop: Int

    private val child: View?
        get() =
            if (childCount > 0) {
                getChildAt(0)
            } else {
                null
            }

    /**
     * The first child must be a ViewPager2 for this cast to succeed.
     */
    private val childViewPager: ViewPager2
        get() = child as ViewPager2

    init {
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        child?.let {
            //只有存在子view的情况下才需要拦截滑动事件
            showLog("触摸事件:$e")
            when (e.action) {
                MotionEvent.ACTION_DOWN -> {
                    initialX = e.x
                    initialY = e.y
                    //保证触摸事件序列的连贯性,比如从右拖动到左,然后拖动到右,必须走完完整的ACTION_DOWN到ACTION_UP序列
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_MOVE -> {
                    val deltaX = e.x - initialX
                    val deltaY = e.y - initialY
                    // Below the slop on both axes, nothing changes. For example, with slop 8,
                    // deltas of 5 and 3 leave the ACTION_DOWN decision in place.
                    if (abs(deltaX) > touchSlop || abs(deltaY) > touchSlop) {
                        //判斷是否为横向滑动
                        if (abs(deltaX) > abs(deltaY)) {
                            showLog("横向滑动:$deltaX  $deltaY")
                            //如果可以滑动
                            if (canScrollChildViewPager(deltaX.toInt())) {
                                showLog("可以继续滚动:$deltaX  $deltaY")
                                parent.requestDisallowInterceptTouchEvent(true)
                            } else {
                                showLog("不可以继续滚动:$deltaX  $deltaY")
                                parent.requestDisallowInterceptTouchEvent(false)
                            }
                        } else {
                            showLog("纵向滑动")
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(e)
    }

    /**
     * Logs through JalvetecLogger only when showDebugLog is set, prefixing showDebugInfo so
     * several wrappers can be told apart.
     */
    private fun showLog(string: String) {
        if (showDebugLog) {
            JalvetecLogger.i("$showDebugInfo $string")
        }
    }

    /**
     * A positive dx means the finger moves right, toward the previous page. With 3 items,
     * currentItem 2 and dx -20, the method returns false, while dx +20 returns true. With a single
     * item, page 0 is both first and last, so every non-zero dx returns false. A missing adapter
     * also returns false.
     */
    private fun canScrollChildViewPager(dx: Int): Boolean {
        if (childViewPager.adapter == null) {
            return false
        }
        if (childViewPager.currentItem == 0) {
            //如果是第一页,并且手指向右滑动的话,那么不能再滑动了
            if (dx > 0) {
                return false
            }
        }
        //如果是最后一页,并且手指继续向左滑动
        return if (childViewPager.currentItem == childViewPager.adapter!!.itemCount - 1) {
            dx >= 0
        } else true
    }
}
