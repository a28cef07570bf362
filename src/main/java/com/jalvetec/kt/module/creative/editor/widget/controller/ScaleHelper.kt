/*
 * Combines pinch scaling and two-finger rotation into one callback, touchListener, whose first
 * argument is an ACTION_TYPE_* code. The caller feeds events separately to onTouchEvent for
 * scaling and to onTouchRotateEvent for rotation. Scale events pass the detector's factor and
 * focus point. Rotation events pass the angle change in the factor slot with focus 0,0. Begin and
 * end events always pass 1f.
 */
package com.jalvetec.kt.module.creative.editor.widget.controller

import android.content.Context
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import com.almeros.android.multitouch.RotateGestureDetector

class ScaleHelper(
        context: Context,
        val touchListener: (actionType: Int, scaleFactor: Float, focusX: Float, focusY: Float) -> Unit
) {

    private val scaleGestureDetector = ScaleGestureDetector(context, ScaleGestureListener())
    private val rotateGestureDetector = RotateGestureDetector(context, RotateListener())

    fun onTouchEvent(event: MotionEvent) {
        scaleGestureDetector.onTouchEvent(event)
    }

    fun onTouchRotateEvent(event: MotionEvent) {
        rotateGestureDetector.onTouchEvent(event)
    }

    inner class RotateListener: RotateGestureDetector.OnRotateGestureListener{
        override fun onRotate(detector: RotateGestureDetector): Boolean {
            // The sign is flipped before the delta is passed to the listener.
            var rotateAngle = -detector.rotationDegreesDelta
            touchListener.invoke(ACTION_TYPE_ROTATING,rotateAngle,0f,0f)
            return true
        }

        override fun onRotateEnd(detector: RotateGestureDetector) {

            touchListener.invoke(ACTION_TYPE_END_ROTATE,1f,0f,0f)
        }

        override fun onRotateBegin(detector: RotateGestureDetector): Boolean {

            touchListener.invoke(ACTION_TYPE_STATE_ROTATE, 1f, 0f, 0f)
            return true
        }

    }

    inner class ScaleGestureListener : ScaleGestureDetector.OnScaleGestureListener {

        /**
         * Returning true consumes the event, so the next scaleFactor is measured from this event
         * rather than from the gesture start.
         */
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val factor = detector.scaleFactor
            touchListener.invoke(ACTION_TYPE_SCALEING, factor, detector.focusX, detector.focusY)
            return true
        }

        /**
         * Returning true lets the detector go on to send onScale events.
         */
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            touchListener.invoke(ACTION_TYPE_STATE_SCALE, 1f, detector.focusX, detector.focusY)
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            touchListener.invoke(ACTION_TYPE_END_SCALE, 1f, detector.focusX, detector.focusY)

        }

    }
}
