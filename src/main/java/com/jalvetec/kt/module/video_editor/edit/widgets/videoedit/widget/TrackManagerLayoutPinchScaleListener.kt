/*
 * Pinch gesture callbacks for the track layout. onScaleBegin accepts the gesture and records the
 * layout's scaleTrack at that moment. onScale only logs and returns false, so the detector keeps
 * accumulating the factor instead of resetting it for each event, and scaleFactor stays relative
 * to the start of the gesture.
 */
package com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.widget

import android.view.ScaleGestureDetector
import com.jalvetec.xlog.JalvetecLogger

class TrackManagerLayoutPinchScaleListener internal constructor(private val layout: TrackManagerLayout) : ScaleGestureDetector.OnScaleGestureListener {

    private var scaleStart: Float = 1f

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        JalvetecLogger.i("onScale ${detector.scaleFactor}")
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
