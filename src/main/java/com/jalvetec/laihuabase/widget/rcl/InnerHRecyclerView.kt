/*
 * Horizontal RecyclerView that shares touch handling with an enclosing scrolling parent.
 * onInterceptTouchEvent asks the parent not to intercept while the list can still scroll sideways.
 * After the normal dispatch, dispatchTouchEvent hands interception back when a drag from the down
 * point is mostly vertical, or when it pushes past an end the list has already reached.
 * setLayoutManager accepts only a horizontal LinearLayoutManager.
 */
package com.jalvetec.laihuabase.widget.rcl

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewParent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.ext.horizontalScrollBarListener
import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.abs

/**
 *水平方向上的RecyclerView,防止嵌套滚动冲突,这里简单的做了拦截
 * 破坏了touch事件的完整性,同时和RecyclerView的些源码有些耦合
 */
class InnerHRecyclerView : RecyclerView {

    /**
     * When set, this receives the disallow-intercept requests instead of the direct parent, so
     * they can reach a scrolling ancestor further up the tree.
     */
    var specifyDisallowInterceptViewGroup: ViewParent? = null

    /**
     * These stay at -1 until the scroll bar listener first reports. dispatchTouchEvent treats a
     * start within 0.01 of 0 as the left end and an end within 0.01 of 1 as the right end.
     */
    private var currentScrollStart = -1f
    private var currentScrollEnd = -1f

    constructor(context: Context) : this(context, null)

    constructor(context: Context, defAttributeSet: AttributeSet?) : this(
        context,
        defAttributeSet,
        0
    )

    constructor(context: Context, defAttributeSet: AttributeSet?, defStyle: Int) : super(
        context,
        defAttributeSet,
        defStyle
    ) {
        val config = ViewConfiguration.get(context)
        touchSlop = config.scaledTouchSlop
        horizontalScrollBarListener { start, end ->
            this.currentScrollStart = start
            this.currentScrollEnd = end
        }
        // This runs after the property initializers below, so -1 overrides their 0f and marks that
        // no ACTION_DOWN has been seen yet. ACTION_MOVE is ignored until one has.
        startX = -1f
        startY = -1f
    }

    /**
     * super runs first, so an unsupported manager is already attached when the exception is
     * thrown.
     */
    override fun setLayoutManager(layout: LayoutManager?) {
        super.setLayoutManager(layout)
        if (layout !is LinearLayoutManager) {
            throw UnsupportedOperationException("暂不支持,需要实现该功能2")
        }
        if (layout.orientation != RecyclerView.HORIZONTAL) {
            throw UnsupportedOperationException("暂不支持,需要实现该功能1")
        }
    }

    private var touchSlop = 0
    private var startX = 0f
    private var startY = 0f
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val dispatchTouchEvent = super.dispatchTouchEvent(ev)
        showLog("dispatchTouchEvent:${dispatchTouchEvent} ${ev}")
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.x
                startY = ev.y
            }

            MotionEvent.ACTION_MOVE -> {
                if (startX == -1f) {
                    return dispatchTouchEvent
                }
                if (touchSlop == 0) {
                    return dispatchTouchEvent
                }
                // Distances are measured from the down point, not from the previous move. With a
                // slop of 8, dx 3 and dy -12 take the vertical branch. dx 20 and dy 2 take the
                // horizontal one, and because dx is positive only the left-end check applies.
                val distanceX = ev.x - startX
                val distanceY = ev.y - startY
                if (abs(distanceY) >= touchSlop && abs(distanceY) > abs(distanceX)) {
                    showLog("垂直方向上滚动较多:${distanceX} ${distanceY}")
                    getDisallowInterceptViewGroup()?.requestDisallowInterceptTouchEvent(false)
                } else if (abs(distanceX) >= touchSlop) {
                    val canScrollHorizontally = canScrollHorizontally(distanceX.toInt())
                    showLog("dispatchTouchEvent 产生滚动了${distanceX} ${canScrollHorizontally} ${currentScrollStart} ${currentScrollEnd}")
                    if (distanceX > 0) {
                        //向右滚动,到最左侧了,那就不拦截了
                        if (abs(currentScrollStart - 0f) < 0.01) {
                            getDisallowInterceptViewGroup()?.requestDisallowInterceptTouchEvent(false)
                            showLog("dispatchTouchEvent 到最左边了,不再处理$distanceX ${canScrollHorizontally} ${scrollX}")
                        }
                    } else {
                        //向左滚动,超出右侧滚动范围,此时不应该拦截
                        if (abs(currentScrollEnd - 1f) < 0.01) {
                            getDisallowInterceptViewGroup()?.requestDisallowInterceptTouchEvent(false)
                            showLog("dispatchTouchEvent 到最右边了,不再处理$distanceX ${canScrollHorizontally} ${scrollX}")
                        }
                    }
                }
            }
        }
        return dispatchTouchEvent
    }

    private fun showLog(string: String) {
        JalvetecLogger.i(string)
    }


    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        var onInterceptTouchEvent = super.onInterceptTouchEvent(ev)
        showLog("onInterceptTouchEvent:${onInterceptTouchEvent} ${ev}")
        showLog("onInterceptTouchEvent: canScrollHorizontally ${canScrollHorizontally(1)} ${canScrollHorizontally(-1)}")
        //自身可以水平滚动时,不允许父布局拦截
        if (canScrollHorizontally(1) || canScrollHorizontally(-1)) {
            getDisallowInterceptViewGroup()?.requestDisallowInterceptTouchEvent(true)
        }
        return onInterceptTouchEvent
    }

    private fun getDisallowInterceptViewGroup(): ViewParent? =
        if (specifyDisallowInterceptViewGroup == null) {
            parent
        } else {
            specifyDisallowInterceptViewGroup
        }
}
