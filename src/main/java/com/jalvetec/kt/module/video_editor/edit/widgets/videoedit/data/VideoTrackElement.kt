/*
 * A video clip on the track, read from a file path, with volume and labels for volume and speed.
 */
package com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data

import com.jalvetec.framework.utils.video.VideoUtil
import java.io.File

class VideoTrackElement(
    val path: String,
    playStartTime: Long,
    startTime: Long,
    endTime: Long
) : InnerFragmentTrackElement(playStartTime, startTime, endTime) {
    /**
     * Read from the file at every construction, including in deepCopy.
     */
    private var videoDuration: Long = VideoUtil.getVideoDurationMs(path)
    val fileName = File(path).name

    var volume = 1f

    override val playTotalDuration: Long
        get() = videoDuration

    override fun deepCopy(): TrackElement {
        val element = VideoTrackElement(path, playStartTime(), startTime(), endTime())
        element.set(this)
        return element
    }

    override var intervalMin = 500L

    override fun toString(): String {
        return super.toString() + " videoDuration:$videoDuration fileName:$fileName"
    }

    fun getVideoVolumeText() = when(volume){
        // At 100% volume there is no label; otherwise, for example, 0.5 gives "50%".
        1f -> null
        else -> (volume * 100).toInt().toString() + "%"
    }

    fun getVideoSpeedText() = when(playSpeed){
        1f -> null
        else -> getSpeedFormatText()
    }

    /**
     * Example: 2.0 formats to "2.0" and becomes "2x", while 1.5 stays "1.5x"; the comma covers
     * locales that use a comma as the decimal separator.
     */
    fun getSpeedFormatText() = String.format("%.1f", playSpeed).replace(Regex("[.,]0$"), "") + "x"

}
