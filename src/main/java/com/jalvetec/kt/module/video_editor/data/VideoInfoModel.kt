/*
 * Holds one clip's source path, its full length, volume, speed and the kept play window.
 * createDefault reads the length from the file and keeps all of it at volume 1 and speed 1.
 */
package com.jalvetec.kt.module.video_editor.data

import com.jalvetec.media.video.mediaKit.VideoDemuxer

class VideoInfoModel(
    val isFromCloud: Boolean,
    var path: String,
    val originalDurationMs:Long,
    var volume: Float,
    var speed: Float,
    var playStartTime:Long,
    var playEndTime:Long
) {

    companion object {

        @JvmStatic
        fun createDefault(isFromCloud: Boolean,path: String): VideoInfoModel{
            val ori = VideoDemuxer.getVideoDurationMs(path)
            return VideoInfoModel(isFromCloud, path, ori, 1f, 1f, 0, ori)
        }
    }

    /**
     * Length of the kept window; for example, start 2000 and end 5000 give 3000.
     */
    fun getDurationMs() = playEndTime - playStartTime
    fun hasCut() = run {
        // A zero end, an empty range or the whole file counts as uncut.
        playStartTime != playEndTime && playEndTime != 0L &&
            !(playStartTime == 0L && playEndTime == originalDurationMs)
    }
}
