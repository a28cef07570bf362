/*
 * Logs pinch gestures on a TrackManagerLayout and records its scaleTrack when one starts.
 * onScaleBegin returns true so the detector goes on with the gesture, while onScale returns false,
 * so scaleFactor keeps accumulating instead of being reset.
 */
package com.jalvetec.recordedit.widget

import android.view.ScaleGestureDetector
import com.jalvetec.xlog.JalvetecLogger

class TrackManagerLayoutPinchScaleListener(private val layout: TrackManagerLayout) : ScaleGestureDetector.OnScaleGestureListener {
  private var scaleStart = 1f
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
