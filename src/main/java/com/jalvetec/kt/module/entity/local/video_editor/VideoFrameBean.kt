/*
 * Data class for one frame: nullable bitmap, timestamp, cut flag and cut ratio.
 */
package com.jalvetec.kt.module.entity.local.video_editor

import android.graphics.Bitmap

data class VideoFrameBean (
    val bitmap: Bitmap?,
    var timestamp: Long = 0,
    var isCut: Boolean = false,
    var cutPosition: Float = 0f   //帧分割时，起始帧在原视频的占比
)
