/*
 * Every touch event goes first to the pinch detector and then to a switch that forwards raw down,
 * move, pointer and up events to the listener. After that, the event reaches the tap and scroll
 * detector only under the condition checked at the end of onTouchEvent. The listener can therefore
 * receive a raw event and a gesture event for the same touch.
 */
package com.jalvetec.design.editor.canvas.render.gesture

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import com.jalvetec.design.editor.ui.listener.GestureEventListener

/**
 * Turns a view's touch events into the calls of a [GestureEventListener]: the raw down / move / up
 * and pointer events, the taps, long press, scroll and fling of a [GestureDetector], and the pinch
 * of a [ScaleGestureDetector]. Moves are handed on only while one finger is down.
 */
class GestureEventHelper(context: Context, private val listener: GestureEventListener) {

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onLongPress(e: MotionEvent) {
            listener.onLongPress(e.x, e.y)
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // When the start event is null, the current event is used as the start, so the start
            // and end points coincide.
            listener.onScroll(e1?.x ?: e2.x, e1?.y ?: e2.y, e2.x, e2.y, distanceX, distanceY)
            return true
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            listener.onSingleTapUp(e.x, e.y)
            return true
        }

        // This fires only once the double-tap timeout passes with no second tap, while
        // onSingleTapUp fires on every tap, so one tap can reach the listener twice.
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            listener.onSingleTap(e.x, e.y)
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            listener.onDoubleTap(e.x, e.y)
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            listener.onFling(e1 ?: e2, e2, velocityX, velocityY)
            return true
        }
    })

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            listener.onScale(detector.focusX, detector.focusY, detector.scaleFactor)
            return true
        }
    })

    fun onTouchEvent(event: MotionEvent): Boolean {
        // The pinch detector is fed first, so isInProgress is current when the move filter below
        // reads it.
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> listener.onDown(event.x, event.y)
            MotionEvent.ACTION_POINTER_DOWN -> listener.onPointerDown(event)
            MotionEvent.ACTION_MOVE -> if (event.pointerCount == 1 && !scaleDetector.isInProgress) {
                listener.onMove(event.x, event.y)
            }
            // actionIndex picks the finger that was lifted; event.x would give the first pointer
            // instead.
            MotionEvent.ACTION_POINTER_UP -> listener.onPointerUp(event.getX(event.actionIndex), event.getY(event.actionIndex))
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> listener.onUp(event.x, event.y)
        }
        // Passing ACTION_POINTER_DOWN through lets the detector cancel a pending tap or long press
        // when a second finger lands. Later multi-finger events are withheld from it.
        if (event.pointerCount == 1 || event.actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
            gestureDetector.onTouchEvent(event)
        }
        return true
    }
}
