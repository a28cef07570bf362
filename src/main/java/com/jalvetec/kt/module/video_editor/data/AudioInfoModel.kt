/*
 * Describes an audio clip by its path, full length, volume, speed and play window. createDefault
 * reads the file's duration and sets the window to cover the whole file.
 */
package com.jalvetec.kt.module.video_editor.data

import com.jalvetec.media.video.mediaKit.VideoDemuxer

class AudioInfoModel(
    val path: String,
    val originalDurationMs: Long,
    var volume: Float = 1F,
    var speed: Float = 1.0f,
    var playStartTime: Long = 0,
    var playEndTime: Long = 0,
    var audioName: String? = null
) {
    /**
     * For example, a window of 0..0 or 500..500 counts as uncut. A default model of an 8000 ms
     * file has the window 0..8000, so it counts as cut.
     */
    fun hasCut(): Boolean {
        return playStartTime != playEndTime && playEndTime != 0L
    }

    val durationMs: Long
        get() {
            // For example, a window of 1000..4000 gives 3000 ms. The speed is not applied.
            return playEndTime - playStartTime
        }

    companion object {
        @JvmStatic
        fun createDefault(path: String): AudioInfoModel {
            val d = VideoDemuxer.getVideoDurationMs(path)
            return AudioInfoModel(path, d, 1F, 1F, 0, d)
        }
    }
}
