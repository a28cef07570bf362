/*
 * When invoked, builds a ScaleGestureDetector for the layout, wired to the layout's
 * scaleChangedListener as read at the time of that call.
 */
package com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.widget

import android.content.Context
import android.view.ScaleGestureDetector

internal class TrackManagerLayoutScaleDetectorInitializer(
        private val context: Context,
        private val layout: TrackManagerLayout
) : () -> ScaleGestureDetector {
    override fun invoke(): ScaleGestureDetector {
        return ScaleGestureDetector(context, layout.scaleChangedListener)
    }
}
