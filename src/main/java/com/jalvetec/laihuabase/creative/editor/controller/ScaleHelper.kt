/*
 * Turns two-finger touch streams into calls of one lambda with the arguments (type, value, focusX,
 * focusY). A platform ScaleGestureDetector reports pinch begin, each scale step and pinch end,
 * along with the gesture focus. A RotateGestureDetector reports rotation begin, each angle step
 * and rotation end, with a zero focus. Callers must pass the same events to both onTouchEvent and
 * onTouchRotateEvent to receive both kinds of gesture.
 */
package com.jalvetec.laihuabase.creative.editor.controller

import android.content.Context
import android.view.MotionEvent
import android.view.ScaleGestureDetector

import com.almeros.android.multitouch.RotateGestureDetector

//编辑器界面放大缩小
const val ACTION_TYPE_STATE_SCALE = 3
/**
 * Begin and end events always pass 1.0 as the value; only ACTION_TYPE_SCALEING carries a real
 * factor.
 */
const val ACTION_TYPE_END_SCALE = 4
const val ACTION_TYPE_SCALEING = 5

/**
 * Rotation codes go to the same lambda as the scale codes, so each must stay distinct from 3, 4
 * and 5.
 */
const val ACTION_TYPE_STATE_ROTATE = 0
const val ACTION_TYPE_END_ROTATE = 1
const val ACTION_TYPE_ROTATING = 2

class ScaleHelper(context: Context, val touchListener : (Int, Float, Float, Float) -> Unit) {

    private val scaleGestureDetector : ScaleGestureDetector
    private val rotateGestureDetector : RotateGestureDetector

    init {
        scaleGestureDetector = ScaleGestureDetector(context, ScaleGestureListener())
        rotateGestureDetector = RotateGestureDetector(context, RotateListener())
    }

    fun onTouchEvent(event: MotionEvent){
        scaleGestureDetector.onTouchEvent(event)
    }

    fun onTouchRotateEvent(event: MotionEvent){
        rotateGestureDetector.onTouchEvent(event)
    }

    inner class  ScaleGestureListener : ScaleGestureDetector.OnScaleGestureListener {
        /**
         * scaleFactor is relative to the previous step, so callers multiply it in each time: 1.1
         * followed by 1.1 gives 1.21 overall.
         */
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val scale = detector.scaleFactor
            touchListener(ACTION_TYPE_SCALEING, scale, detector.focusX, detector.focusY)
            return true
        }

        /**
         * Returning true lets the detector go on to deliver onScale steps for this gesture.
         */
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            touchListener(ACTION_TYPE_STATE_SCALE, 1.0f, detector.focusX, detector.focusY)
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            touchListener(ACTION_TYPE_END_SCALE, 1.0f, detector.focusX, detector.focusY)
        }

    }

    inner class RotateListener : RotateGestureDetector.OnRotateGestureListener {
        override fun onRotate(detector: RotateGestureDetector): Boolean {
            // The delta is negated before it is passed on. Rotation carries no focus, so both
            // coordinates are 0f.
            touchListener(ACTION_TYPE_ROTATING, -detector.rotationDegreesDelta, 0f, 0f)
            return  true
        }

        override fun onRotateEnd(detector: RotateGestureDetector) {
            touchListener(ACTION_TYPE_END_ROTATE, 1.0f, 0f, 0f)
        }

        override fun onRotateBegin(detector: RotateGestureDetector): Boolean {
            touchListener(ACTION_TYPE_STATE_ROTATE, 1.0f, 0f, 0f)
            return true
        }
    }



}
