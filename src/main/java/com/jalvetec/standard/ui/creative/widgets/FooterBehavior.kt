/*
 * Slides a CoordinatorLayout child vertically between translationY 0, the open state, and
 * maxTranY, the closed state, by taking vertical nested scrolls from a RecyclerView, a
 * NestedScrollView or the first RecyclerView found inside a SmartRefreshLayout. Pre-scroll
 * handlers move the child and consume the part of dy they use, leaving the rest to the scrolling
 * content. On ACTION_UP over the layout_media_content child, a partial offset is animated to
 * whichever end is nearer, and a listener hears STATE_IDEL_OPEN or STATE_IDEL_CLOSE. lastTranY
 * remembers the offset so that onLayoutChild can restore it after every layout pass.
 */
package com.jalvetec.standard.ui.creative.widgets

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.standard.R
import com.jalvetec.xlog.JalvetecLogger
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class FooterBehavior(context: Context, attributeSet: AttributeSet) : CoordinatorLayout.Behavior<View>(context, attributeSet) {

    interface OnStateChangeListener {
        fun stateChange(state: Int)
    }

    /**
     * This is the full travel distance, and half of it, maxTranY / 2f, is the snap threshold used
     * on ACTION_UP.
     */
    private val maxTranY = dip2px(100F)
    private var lastTranY = maxTranY.toFloat()
    private var stateChangeListener: OnStateChangeListener? = null
    /**
     * Set as soon as an animation starts rather than when it ends, so getState can report the
     * target before the child gets there.
     */
    private var mState = STATE_IDEL_CLOSE
    /**
     * When this is false, onNestedPreScroll consumes nothing and the child stays where it is.
     */
    var isEnableScroll = true

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: View, ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Captured at touch down and read later by onNestedPreFling; open means the child
                // sits exactly at translation 0.
                isOpen = child.translationY == 0f
            }
            MotionEvent.ACTION_UP -> {
                if (child.id == R.id.layout_media_content) {
                    val currentTranlateY = child.translationY
                    // For example, with maxTranY 300, an offset of 200 is past the 150 midpoint
                    // and animates closed, while 100 animates open. Offsets outside 0..300 match
                    // no branch.
                    if (currentTranlateY > maxTranY / 2f && currentTranlateY < maxTranY) {
                        startScorll(child, currentTranlateY, maxTranY.toFloat(), STATE_IDEL_CLOSE)
                    } else if (currentTranlateY <= maxTranY / 2f && currentTranlateY > 0) {
                        startScorll(child, currentTranlateY, 0f, STATE_IDEL_OPEN)
                    } else if (currentTranlateY == maxTranY.toFloat()) {
                        mState = STATE_IDEL_CLOSE
                        stateChangeListener?.stateChange(mState)
                    } else if (currentTranlateY == 0f) {
                        mState = STATE_IDEL_OPEN
                        stateChangeListener?.stateChange(mState)
                    }
                }
            }
        }

        return super.onInterceptTouchEvent(parent, child, ev)
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: View, layoutDirection: Int): Boolean {
        var b = super.onLayoutChild(parent, child, layoutDirection)
        // Reapplies the remembered offset after layout. Because lastTranY starts at maxTranY, the
        // first layout places the child in the closed position.
        setTranY(child, lastTranY)
        return b
    }

    fun getMaxY(): Int {
        return maxTranY
    }

    private fun setTranY(child: View, finalY: Float) {
        child.translationY = finalY
        lastTranY = finalY
    }

    fun getState(): Int {
        return mState
    }

    fun fullOpen(child: View) {
        startScorll(child, child.translationY, 0f, STATE_IDEL_OPEN)
    }

    /**
     * Each frame goes through setTranY so that lastTranY follows the animation. The listener fires
     * only when the animation ends, not when it is cancelled.
     */
    private fun startScorll(child: View, startValue: Float, endValue: Float, state: Int) {
        val va = ValueAnimator.ofFloat(startValue, endValue)
        va.duration = 250L
        va.interpolator = LinearInterpolator()
        va.addUpdateListener {
            val currentValue = it.animatedValue as Float
            setTranY(child, currentValue)
        }
        va.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                stateChangeListener?.stateChange(state)
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {

            }
        })
        va.start()
        mState = state
    }

    fun setOnStateChangeListener(stateChangeListener: OnStateChangeListener?) {
        this.stateChangeListener = stateChangeListener
    }

    override fun onNestedPreScroll(
            coordinatorLayout: CoordinatorLayout,
            child: View,
            target: View,
            dx: Int,
            dy: Int,
            consumed: IntArray,
            type: Int
    ) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        JalvetecLogger.d("onNestedPreScroll dy $dy isEnable $isEnableScroll")
        if (!isEnableScroll) return
        // Only these three target types move the child; a scroll from any other target passes
        // through untouched.
        if (target is SmartRefreshLayout) {
            // If the refresh layout holds no RecyclerView, nothing is consumed.
            findRecycler(target)?.let {
                bindRecycler(it, child, dy, consumed)
            }
        } else if (target is RecyclerView) {
            bindRecycler(target, child, dy, consumed)
        } else if (target is NestedScrollView) {
            bindNestedScrollView(child, dy, consumed)
        }
    }

    /**
     * Depth-first; when a nested ViewGroup holds no RecyclerView, later siblings are searched
     * next.
     */
    private fun findRecycler(parent: ViewGroup): RecyclerView? {
        val childCount = parent.childCount
        if (childCount <= 0) {
            return null
        }
        var childView: View
        for (i in 0 until childCount) {
            childView = parent.getChildAt(i)
            if (childView is RecyclerView) {
                return childView
            }
            if (childView is ViewGroup) {
                findRecycler(childView)?.let { return it }
            }
        }
        return null
    }

    private fun bindNestedScrollView(child: View, dy: Int, consumed: IntArray) {
        var dy = dy
        var currentTranY = child.translationY
        System.out.println("footer currentTranY = $currentTranY")
        // Negative dy drags the content downward and pushes the child toward closed. For example,
        // with maxTranY 300, offset 280 and dy -50, finalY 330 clamps to 300, consumed becomes 280
        // - 300 = -20, and the remaining -30 is left for the scroll view.
        if (dy < 0) {
            if (currentTranY <= maxTranY) {
                var finalY = currentTranY - dy
                if (finalY > maxTranY) {
                    finalY = maxTranY.toFloat()
                    dy = currentTranY.toInt() - (finalY.toInt())
                }
                System.out.println("footer 下滑 finalY = $finalY maxTranY  = $maxTranY")
                if (finalY == maxTranY.toFloat()) {
                    stateChangeListener?.stateChange(STATE_IDEL_CLOSE)
                }
                setTranY(child, finalY)
                consumed[1] = dy
            }
        } else if (dy > 0) {
            if (currentTranY >= 0) {
                var finalY = currentTranY - dy
                if (finalY < 0) {
                    finalY = 0f
                    dy = currentTranY.toInt()
                }
                System.out.println("footer 上滑 finalY = $finalY")
                if (finalY == 0f) {
                    stateChangeListener?.stateChange(STATE_IDEL_OPEN)
                }
                setTranY(child, finalY)
                consumed[1] = dy
            }
        }
    }

    private fun bindRecycler(recyclerView: RecyclerView, child: View, dy: Int, consumed: IntArray) {
        var dy = dy
        // The child may move down only while the list shows its first item fully. A layout manager
        // of another type yields 0 and always allows the move, while having no fully visible item
        // gives -1 and blocks it.
        val pos = when (recyclerView.layoutManager) {
            is GridLayoutManager -> (recyclerView.layoutManager as GridLayoutManager).findFirstCompletelyVisibleItemPosition()
            is LinearLayoutManager -> (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
            else -> 0
        }

        var currentTranY = child.translationY
        System.out.println("footer currentTranY = $currentTranY" + " pos = $pos")
        // This uses the same clamping as bindNestedScrollView, but this path never calls the state
        // listener.
        if (dy < 0) {
            if (pos == 0 && currentTranY <= maxTranY) {
                var finalY = currentTranY - dy
                if (finalY > maxTranY) {
                    finalY = maxTranY.toFloat()
                    dy = currentTranY.toInt() - (finalY.toInt())
                }
                System.out.println("footer 下滑 finalY = $finalY")
                setTranY(child, finalY)
                consumed[1] = dy
            }
        } else if (dy > 0) {
            // Upward moves ignore the list position, so the child rises to 0 before the list
            // itself scrolls up.
            if (currentTranY >= 0) {
                var finalY = currentTranY - dy
                if (finalY < 0) {
                    finalY = 0f
                    dy = currentTranY.toInt()
                }
                System.out.println("footer 上滑 finalY = $finalY")
                setTranY(child, finalY)
                consumed[1] = dy
            }
        }
    }

    override fun onNestedFling(coordinatorLayout: CoordinatorLayout, child: View, target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        System.out.println("footer onNestedFling velocityX = $velocityX velocityY = $velocityY")
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed)
    }

    override fun onNestedPreFling(coordinatorLayout: CoordinatorLayout, child: View, target: View, velocityX: Float, velocityY: Float): Boolean {
        JalvetecLogger.d("onNestedPreFling isOpen $isOpen vy $velocityY")
        // Claims the fling, so the target does not fling, whenever the child was not fully open at
        // touch down and velocityY is positive.
        return !isOpen && velocityY > 0
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, directTargetChild: View, target: View, axes: Int, type: Int): Boolean {
        // Accepts any vertical nested scroll of either type, touch or non-touch, because type is
        // not checked.
        return axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0
    }

    /**
     * Set only on ACTION_DOWN in onInterceptTouchEvent, and starts out false.
     */
    private var isOpen = false
}
