/*
 * Lets the user drag the whole activity window downward and then either springs it back or slides
 * it off and closes it. Every touch event passes through dispatchTouchEvent, which saves each
 * pointer's start position by pointer id. It waits until a finger has moved down by at least the
 * touch slop, then scrolls the window's decor view by the finger's movement and adds that movement
 * to top. On up or cancel, the saved state is reset and scrollerTo animates the view either back
 * to rest or off the screen, depending on whether top passed threshold.
 */
package com.jalvetec.standard.ui.common

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.mvp.IBasePresenter

abstract class PullDownActivity<D : IBasePresenter> : BaseActivity<D>() {

    private var targetView: View? = null
    /**
     * Read lazily because ViewConfiguration needs the activity as a context.
     */
    private val touchSlop by lazy { ViewConfiguration.get(this).scaledTouchSlop }

    private val initialMotionX = mutableMapOf<Int, Float>()
    private val initialMotionY = mutableMapOf<Int, Float>()
    private val lastMotionX = mutableMapOf<Int, Float>()
    private val lastMotionY = mutableMapOf<Int, Float>()
    private var activityPointerIndex = -1
    private var passTouchSlop = false

    /**
     * Total downward drag in pixels; the target view's scrollY is kept at -top while dragging.
     */
    var top = 0
    private val threshold = dip2px(100f)
    /**
     * Set by scrollerTo to choose whether finish() runs when its animation ends.
     */
    var isFinished = false

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            //多点触摸操作
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                saveInitialMotion(ev)
            }
            MotionEvent.ACTION_MOVE -> {
                // Until some pointer passes the slop, moves only test the threshold and do not
                // scroll.
                if (!passTouchSlop) {
                    for (index in 0 until ev.pointerCount) {
                        val activityIndex = ev.getPointerId(index)
                        // Coordinates are read by index; the saved maps are keyed by pointer id.
                        val x = ev.getX(index)
                        val y = ev.getY(index)
                        if (initialMotionX.containsKey(activityIndex)) {
                            val initialY = initialMotionY[activityIndex]!!
                            //向下滑动是否超过 touchSlop
                            if (y - initialY >= touchSlop) {
                                passTouchSlop = true
                                // The move that crosses the slop is consumed and not dispatched to
                                // child views.
                                return true
                            }
                        }
                    }

                } else {
                    // The decor view is fetched on the first drag move and kept for later
                    // gestures.
                    if (targetView == null) getTargetView()
                    if (targetView != null) {
                        val activityIndexPointer = ev.getPointerId(0)
                        val x = ev.getX(0)
                        val y = ev.getY(0)
                        // Uses the first pointer's entry saved at its down event, or its current
                        // position if none; the map is cleared on up or cancel.
                        val lastY = lastMotionY[activityIndexPointer] ?: y
                        // Only the first pointer drives the drag: a move from y = 400 to 430 gives
                        // an offset of 30, scrolls the view by -30 and adds 30 to top.
                        val offset = (y - lastY).toInt()
                        targetView!!.scrollBy(0, -offset)
                        top += offset
                        lastMotionX[activityIndexPointer] = x
                        lastMotionY[activityIndexPointer] = y
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // State is reset before the release animation, so the next gesture must pass the
                // slop again.
                clear()
                if (targetView != null) {
                    scrollerTo(targetView!!)
                }
            }
            // Drops only the lifted pointer's entries, so the other fingers keep their saved
            // positions.
            MotionEvent.ACTION_POINTER_UP -> {
                clearMotionHistory(ev)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    // 未超过阈值时回弹复位，超过则滑出屏幕并关闭页面
    private fun scrollerTo(target: View) {
        // The animation starts from the current scrollY (-top). For example, with top 120 and a
        // threshold of 300, scrollY goes from -120 back to 0. With top 400, it goes to -height,
        // moving the content off the bottom of the screen.
        val animator = ValueAnimator.ofInt(-top, if (top <= threshold) {
            isFinished = false
            0
        } else {
            isFinished = true
            -target.height
        }).apply {
            duration = 300L
            addUpdateListener {
                target.scrollTo(0, it.animatedValue as Int)
            }
            addListener(object : Animator.AnimatorListener {
                // top is reset only after the animation ends, so a drag started during the
                // animation adds to the old value.
                override fun onAnimationEnd(animation: Animator) {
                    if (isFinished) {
                        finish()
                    }
                    top = 0
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
        }
        animator?.start()
    }

    private fun getTargetView() {
        targetView = window.decorView
    }

    private fun clear() {
        initialMotionX.clear()
        initialMotionY.clear()
        lastMotionX.clear()
        lastMotionY.clear()
        passTouchSlop = false
        activityPointerIndex = -1
    }

    private fun clearMotionHistory(ev: MotionEvent) {
        val pointerId = ev.getPointerId(ev.actionIndex)
        initialMotionX.remove(pointerId)
        initialMotionY.remove(pointerId)
        lastMotionX.remove(pointerId)
        lastMotionY.remove(pointerId)
    }

    private fun saveInitialMotion(ev: MotionEvent) {
        // Keyed by the id of the pointer that caused this down event, which is the key that the
        // move and pointer-up handling look up.
        val pointerId = ev.getPointerId(ev.actionIndex)
        val x = ev.x
        val y = ev.y
        this.initialMotionX[pointerId] = x
        this.initialMotionY[pointerId] = y
        this.lastMotionX[pointerId] = x
        this.lastMotionY[pointerId] = y
    }
}
