/*
 * Function object that creates a new ScaleGestureDetector wired to the layout's
 * scaleChangedListener each time it is invoked.
 */
package com.jalvetec.design.editor.ui.view

import android.content.Context
import android.view.ScaleGestureDetector

class TrackManagerLayoutScaleDetectorInitializer(
    private val context: Context,
    private val layout: TrackManagerLayout,
    ) : () -> ScaleGestureDetector {
    override fun invoke(): ScaleGestureDetector {
        return ScaleGestureDetector(context, layout.scaleChangedListener)
    }
}
