/*
 * Wraps androidx's ViewDragHelper and forwards each of its callback calls to a Callback of the
 * same shape. The one exception is the vertical drag range, which also receives the current touch
 * y and its offset from the ACTION_DOWN y. Both touch entry points record those values from each
 * MotionEvent before handing it on, so the range is queried with the event under consideration.
 * Settling, aborting and state queries pass straight through to the inner helper.
 */
package com.jalvetec.framework.utils.view

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

/**
 * androidx's ViewDragHelper with one addition: the callback's vertical drag range may depend on
 * the gesture, getViewVerticalDragRange(child, y, dy) with the finger's y and its distance from
 * where it went down, so a parent can take a drag only in one direction (e.g. a sheet whose list
 * is scrolled to its top, pulled down).
 */
class ViewDragHelper private constructor(parent: ViewGroup, sensitivity: Float, private val callback: Callback) {

    /**
     * downY is set on ACTION_DOWN only, while lastY and lastDy are refreshed on every event and
     * read by getViewVerticalDragRange.
     */
    private var downY = 0f
    private var lastY = 0
    private var lastDy = 0

    private val helper = androidx.customview.widget.ViewDragHelper.create(parent, sensitivity,
        object : androidx.customview.widget.ViewDragHelper.Callback() {
            override fun tryCaptureView(child: View, pointerId: Int) = callback.tryCaptureView(child, pointerId)
            override fun onViewDragStateChanged(state: Int) = callback.onViewDragStateChanged(state)
            override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) =
                callback.onViewPositionChanged(changedView, left, top, dx, dy)
            override fun onViewCaptured(capturedChild: View, activePointerId: Int) = callback.onViewCaptured(capturedChild, activePointerId)
            override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) = callback.onViewReleased(releasedChild, xvel, yvel)
            override fun getViewHorizontalDragRange(child: View) = callback.getViewHorizontalDragRange(child)
            // Only the vertical range sees the gesture, so the answer can differ by direction.
            // After a down at y 100, a move to 130 passes y 130 and dy 30, while a move to 70
            // passes dy -30.
            override fun getViewVerticalDragRange(child: View) = callback.getViewVerticalDragRange(child, lastY, lastDy)
            override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int) = callback.clampViewPositionHorizontal(child, left, dx)
            override fun clampViewPositionVertical(child: View, top: Int, dy: Int) = callback.clampViewPositionVertical(child, top, dy)
        })

    fun shouldInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Tracking first means the helper's range queries during this call see this event's
        // position.
        track(ev)
        return helper.shouldInterceptTouchEvent(ev)
    }

    fun processTouchEvent(ev: MotionEvent) {
        // This path tracks the same way, so drags that reach the helper through either entry point
        // see current values.
        track(ev)
        helper.processTouchEvent(ev)
    }

    fun smoothSlideViewTo(child: View, finalLeft: Int, finalTop: Int): Boolean = helper.smoothSlideViewTo(child, finalLeft, finalTop)

    fun settleCapturedViewAt(finalLeft: Int, finalTop: Int): Boolean = helper.settleCapturedViewAt(finalLeft, finalTop)

    fun continueSettling(deferCallbacks: Boolean): Boolean = helper.continueSettling(deferCallbacks)

    fun abort() = helper.abort()

    val viewDragState: Int get() = helper.viewDragState

    private fun track(ev: MotionEvent) {
        // Fractional y values are truncated to whole pixels.
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) downY = ev.y
        lastY = ev.y.toInt()
        lastDy = (ev.y - downY).toInt()
    }

    /**
     * Has the same callbacks as androidx's Callback, and only tryCaptureView must be implemented.
     */
    abstract class Callback {
        abstract fun tryCaptureView(child: View, pointerId: Int): Boolean
        open fun onViewDragStateChanged(state: Int) {}
        open fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {}
        open fun onViewCaptured(capturedChild: View, activePointerId: Int) {}
        open fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {}
        open fun getViewHorizontalDragRange(child: View): Int = 0
        open fun getViewVerticalDragRange(child: View): Int = 0

        /** By default the range of getViewVerticalDragRange(child), whatever the gesture. */
        open fun getViewVerticalDragRange(child: View, y: Int, dy: Int): Int = getViewVerticalDragRange(child)
        /**
         * Returning 0 pins the axis at 0, so a Callback that drags along an axis must override its
         * clamp.
         */
        open fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int = 0
        open fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int = 0
    }

    companion object {
        /**
         * Hold the same values as the androidx constants, matching what viewDragState returns.
         */
        const val STATE_IDLE = androidx.customview.widget.ViewDragHelper.STATE_IDLE
        const val STATE_DRAGGING = androidx.customview.widget.ViewDragHelper.STATE_DRAGGING
        const val STATE_SETTLING = androidx.customview.widget.ViewDragHelper.STATE_SETTLING

        @JvmStatic
        fun create(parent: ViewGroup, sensitivity: Float, callback: Callback): ViewDragHelper = ViewDragHelper(parent, sensitivity, callback)
    }
}
