/*
 * Describes a video clip: its URL, trim window in milliseconds and volume.
 */
package com.jalvetec.design.editor.canvas.render.data

data class VideoData(
    var url: String = "",
    var startTimeMs: Long = 0L,
    var endTimeMs: Long = 0L,
    //0.0~1.0
    var volume: Float = 0f
)
