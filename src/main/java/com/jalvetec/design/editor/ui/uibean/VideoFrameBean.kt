/*
 * Pairs a frame bitmap, which may be null, with a mutable timestamp, cut flag and cut position.
 */
package com.jalvetec.design.editor.ui.uibean

import android.graphics.Bitmap

data class VideoFrameBean(
    val bitmap: Bitmap?,
    var timestamp: Long = 0,
    var isCut: Boolean = false,
    var cutPosition: Float = 0f
)
