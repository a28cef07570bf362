/*
 * Builds one VideoInfoModel per element of a video track group, in list order. Each element must
 * be a VideoTrackElement, or the cast fails. Path, duration, volume and speed are read from the
 * element itself.
 */
package com.jalvetec.kt.module.video_editor.utils

import com.jalvetec.kt.module.video_editor.data.VideoInfoModel
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data.VideoTrackElement
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data.VideoTrackGroup

object EditDataConverter {

    fun toVideoInfoModel(videoTrackGroup: VideoTrackGroup): List<VideoInfoModel> {
        val list = arrayListOf<VideoInfoModel>()
        videoTrackGroup.elementList.forEach {
            val element = it as VideoTrackElement
            // Start and end times are read from a copy reset to its initial play speed
            val elementDeepCopy = it.deepCopy() as VideoTrackElement
            // The copy gets restoreInitPlaySpeed, so the speed that is reported is still the
            // element's current one.
            elementDeepCopy.restoreInitPlaySpeed()
            list.add(
                VideoInfoModel(false, element.path, element.playTotalDuration, element.volume, element.playSpeed, elementDeepCopy.playStartTime(), elementDeepCopy.playEndTime())
            )
        }
        return list
    }

}
