/*
 * Keeps a parent from intercepting drags that are more horizontal than vertical. It sums the
 * absolute x and y travel since the last touch-down and, once x leads, asks the parent not to
 * intercept; lifting or cancelling the touch hands interception back. All of this runs before the
 * normal ViewPager dispatch.
 */
package com.jalvetec.laihuabase.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

import kotlin.math.abs

class RecommnedViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    val TAG = "RecommnedViewPager"
    private var xDistance = 0f
    private var yDistance = 0f
    private var lastX = 0f
    private var lastY = 0f

    var lastEvent = -1

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                xDistance = 0F
                yDistance = 0F
                lastX = ev.x
                lastY = ev.y
            }

            MotionEvent.ACTION_MOVE -> {
                val curX = ev.x
                val curY = ev.y
                // Totals grow with each move, e.g. moves of (4, 1) then (3, 5) give x 7 and y 6,
                // so the parent is still told not to intercept.
                xDistance += abs(curX - lastX)
                yDistance += abs(curY - lastY)
                val moveX = xDistance
                val moveY = yDistance
                lastX = curX
                lastY = curY
                // Mostly horizontal drag: keep the parent from stealing the gesture
                if (moveX > moveY) {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }

            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }

            MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }

        }
        // Stores the raw action value, pointer index bits included.
        lastEvent = ev.action;
        return super.dispatchTouchEvent(ev)
    }
}
