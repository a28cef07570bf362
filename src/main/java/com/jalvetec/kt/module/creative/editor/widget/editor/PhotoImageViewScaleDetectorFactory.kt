/*
 * Acts as a function that builds a ScaleGestureDetector, sending the view's scale gestures to that
 * view's own ScaleGestureListener.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import android.content.Context
import android.view.ScaleGestureDetector

internal class PhotoImageViewScaleDetectorFactory(
        private val ctx: Context, private val view: PhotoImageView
) : () -> ScaleGestureDetector {

    /**
     * Each call creates a new detector and a new listener.
     */
    override fun invoke(): ScaleGestureDetector = ScaleGestureDetector(ctx, view.ScaleGestureListener())

}
