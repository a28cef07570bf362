/*
 * Holds the export settings for a video: its id, its size, a bit rate that defaults to 4,000,000,
 * and flags for sound, watermark and hardware acceleration.
 */
package com.jalvetec.kt.module.video_editor.data

data class EditInfoModel(
    val videoId: String,
    var width: Int,
    var height: Int,
    val bitRate: Int = 4_000_000,
    var enableSound: Boolean = true,
    var enableWaterMark: Boolean = true,
    var useHardwareAccelerated: Boolean
)
