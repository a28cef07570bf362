/*
 * Maps a pinch gesture onto the track layout's scaleTrack. onScaleBegin captures the value at
 * gesture start, and each onScale adds the gesture factor minus one, clamps the result to
 * 0.5..2.0, then relayouts and redraws.
 */
package com.jalvetec.design.editor.ui.view

import android.view.ScaleGestureDetector

import com.jalvetec.xlog.JalvetecLogger

class TrackManagerLayoutPinchScaleListener(private val layout: TrackManagerLayout) : ScaleGestureDetector.OnScaleGestureListener {

    private var scaleStart: Float = 1.0f

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        JalvetecLogger.i("onScale ${detector.scaleFactor}")
        // Starting at 1.2, a factor of 1.5 gives 1.7, while a factor of 2.0 gives 2.2, which is
        // clamped to 2.0.
        layout.scaleTrack = detector.scaleFactor - 1.0f + scaleStart
        layout.scaleTrack = maxOf(0.5f, layout.scaleTrack)
        layout.scaleTrack = minOf(2.0f, layout.scaleTrack)
        layout.requestLayout()
        layout.invalidate()
        // Returning false makes the detector keep measuring from the gesture start rather than
        // from the last event, and the additive formula against scaleStart depends on that.
        return false
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        JalvetecLogger.i("onScaleBegin $detector")
        scaleStart = layout.scaleTrack
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        JalvetecLogger.i("onScaleEnd $detector")
    }


}
