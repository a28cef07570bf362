/*
 * Represents a video clip on a track, holding its file path and volume and reading its duration
 * from the file, and formats volume and speed labels.
 */
package com.jalvetec.recordedit.data

import com.jalvetec.media.video.mediaKit.VideoDemuxer
import java.io.File

class VideoTrackElement(val path: String, playStartTime: Long, startTime: Long, endTime: Long) : InnerFragmentTrackElement(playStartTime, startTime, endTime) {

    var volume = 1f

    /**
     * Read from the file at construction and returned by getPlayTotalDuration.
     */
    private var videoDuration: Long = VideoDemuxer.getVideoDurationMs(path)

    init {
        durationMs
    }

    override fun getPlayTotalDuration(): Long {
        return videoDuration
    }

    val fileName: String = File(path).name

    /**
     * Builds a new element from the same times, then copies the remaining state through set.
     */
    override fun deepCopy(): TrackElement {
        val element = VideoTrackElement(path,playStartTime(),startTime(),endTime())
        element.set(this)
        return element
    }

    override fun toString(): String {
        return super.toString() + " videoDuration:" + videoDuration + " fileName:" +fileName
    }

    override var intervalMin = 500L

    /**
     * Returns null at full volume; 0.5 gives "50%".
     */
    fun getVideoVolumeText():String?{
        return if (volume == 1f){
            null
        }else{
            "${( volume * 100 ).toInt()}%"
        }
    }

    fun getVideoSpeedText():String?{
        return if (playSpeed == 1f){
            null
        }else{
            getSpeedFormatText()
        }
    }

    /**
     * 1.5 gives "1.5x". 2.0 formats as "2.0", or "2,0" with a comma decimal separator; the regex
     * strips the trailing zero, giving "2x".
     */
    fun getSpeedFormatText():String{
        return "${String.format("%.1f",playSpeed).replace(Regex("[.,]0$"),"")}x"
    }

}
