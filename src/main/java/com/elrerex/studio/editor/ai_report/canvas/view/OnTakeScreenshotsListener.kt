package com.elrerex.studio.editor.ai_report.canvas.view

import android.graphics.Bitmap

/**
 * Receives the canvas thumbnail once its resources are ready or an edit has settled.
 */
fun interface OnTakeScreenshotsListener {
    fun onBitmapReady(bitmap: Bitmap?)
}
