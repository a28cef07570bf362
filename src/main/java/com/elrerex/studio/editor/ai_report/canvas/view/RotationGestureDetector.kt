/*
 * Turns touch events into callbacks for a two-finger twist. ACTION_DOWN records the first finger;
 * the second finger down saves both start positions, resets angle and calls onRotationBegin. Each
 * move recomputes angle from those start positions through angleBetweenLines and calls onRotation.
 * Lifting a tracked finger, or the gesture ending, calls onRotationEnd, and listeners read angle
 * from the detector.
 */
package com.elrerex.studio.editor.ai_report.canvas.view

import android.view.MotionEvent
import kotlin.math.atan2

/**
 * Follows a two-finger twist: angle is the turn, in degrees, of the line through both fingers
 * since the second finger went down (counter-clockwise positive).
 */
class RotationGestureDetector(private val listener: OnRotationGestureListener) {

    interface OnRotationGestureListener {
        fun onRotationBegin(detector: RotationGestureDetector)
        fun onRotation(detector: RotationGestureDetector)
        fun onRotationEnd(detector: RotationGestureDetector)
    }

    var angle = 0f
        private set

    private var firstId = INVALID
    private var secondId = INVALID
    private var fX = 0f
    private var fY = 0f
    private var sX = 0f
    private var sY = 0f

    fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> firstId = event.getPointerId(event.actionIndex)
            MotionEvent.ACTION_POINTER_DOWN -> {
                // A third finger is ignored, and so is a second finger when no first finger was
                // recorded.
                if (secondId != INVALID || firstId == INVALID) return true
                secondId = event.getPointerId(event.actionIndex)
                val first = event.findPointerIndex(firstId)
                val second = event.findPointerIndex(secondId)
                if (first < 0 || second < 0) return true
                // sX/sY hold the first finger's start and fX/fY the second's, matching the
                // argument order at the move step.
                sX = event.getX(first); sY = event.getY(first)
                fX = event.getX(second); fY = event.getY(second)
                angle = 0f
                listener.onRotationBegin(this)
            }
            MotionEvent.ACTION_MOVE -> if (firstId != INVALID && secondId != INVALID) {
                val first = event.findPointerIndex(firstId)
                val second = event.findPointerIndex(secondId)
                if (first < 0 || second < 0) return true
                angle = angleBetweenLines(
                    fX, fY, sX, sY,
                    event.getX(second), event.getY(second), event.getX(first), event.getY(first)
                )
                listener.onRotation(this)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // onRotationEnd fires only if a rotation began, so every end follows a begin.
                if (secondId != INVALID) listener.onRotationEnd(this)
                firstId = INVALID
                secondId = INVALID
            }
            MotionEvent.ACTION_POINTER_UP -> if (event.getPointerId(event.actionIndex) == secondId ||
                event.getPointerId(event.actionIndex) == firstId) {
                if (secondId != INVALID) listener.onRotationEnd(this)
                // When the first finger lifts, the remaining second finger takes its place, and a
                // new finger down starts a fresh rotation from zero.
                if (event.getPointerId(event.actionIndex) == firstId) firstId = secondId
                secondId = INVALID
            }
        }
        // Every event is reported as consumed.
        return true
    }

    /**
     * The angle, in degrees within (-180, 180], from line (x1,y1)-(x2,y2) to line (x3,y3)-(x4,y4),
     * counter-clockwise positive on screen (y grows downwards).
     */
    fun angleBetweenLines(
        x1: Float, y1: Float, x2: Float, y2: Float,
        x3: Float, y3: Float, x4: Float, y4: Float
    ): Float {
        val angle1 = atan2((y1 - y2).toDouble(), (x1 - x2).toDouble())
        val angle2 = atan2((y3 - y4).toDouble(), (x3 - x4).toDouble())
        // For example, line (1,0)-(0,0) gives 0° and line (0,-1)-(0,0) gives -90°, so the result
        // is 90.
        var degrees = Math.toDegrees(angle1 - angle2).toFloat() % 360
        // The difference lies in (-360, 360), so one wrap is enough: 270 becomes -90.
        if (degrees < -180f) degrees += 360f
        if (degrees > 180f) degrees -= 360f
        return degrees
    }

    private companion object {
        const val INVALID = -1
    }
}
