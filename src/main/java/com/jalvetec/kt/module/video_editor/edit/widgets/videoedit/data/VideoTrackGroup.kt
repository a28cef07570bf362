/*
 * Turns the video elements into player MediaInfo entries, taking the play range from a copy reset
 * to 1x.
 */
package com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data

import com.jalvetec.media.player.MediaInfo

class VideoTrackGroup : TrackGroup() {

    fun dataConvertToMediaInfo(): List<MediaInfo> {
        val result = ArrayList<MediaInfo>()
        elementList.forEach {
            // The cast throws if the list holds anything other than a VideoTrackElement.
            it as VideoTrackElement
            val copyElement = it.deepCopy() as VideoTrackElement
            // The reset happens on the copy, so the live element keeps its speed and track times,
            // while the reported playSpeed still comes from the original.
            copyElement.restoreInitPlaySpeed()
            val info = MediaInfo(it.path, it.playTotalDuration,
                it.volume, it.playSpeed, copyElement.playStartTime(), copyElement.playEndTime())
            result.add(info)
        }
        return result
    }
}
