/*
 * A factory function object: each invoke builds a new ScaleGestureDetector wired to the layout's
 * scaleChangedListener.
 */
package com.jalvetec.recordedit.widget

import android.content.Context
import android.view.ScaleGestureDetector

internal class TrackManagerLayoutScaleDetectorInitializer(private val context: Context, private val layout: TrackManagerLayout) : () -> ScaleGestureDetector {
  override fun invoke(): ScaleGestureDetector {
    return ScaleGestureDetector(context, layout.scaleChangedListener)
  }
}
