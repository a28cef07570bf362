/*
 * Builds a VideoInfoModel for each element, taking the path, total duration, volume and current
 * speed from the element as it stands.
 */
package com.jalvetec.recordedit.data

import com.jalvetec.video.module.creative.core.record.VideoInfoModel

class VideoTrackGroup : TrackGroup() {

    /**
     * 转换为视频信息列表，起止时间按初始播放速度计算
     */
    fun dataConvertToMediaInfo(): List<VideoInfoModel> {
        val list = mutableListOf<VideoInfoModel>()
        for (data in elementList) {
            // The cast throws if any element is not a VideoTrackElement.
            val vData = data as VideoTrackElement
            // The deep copy is reset to its initial speed, so the start and end times follow that
            // speed while the element itself is left unchanged.
            val out = vData.deepCopy() as VideoTrackElement
            out.restoreInitPlaySpeed()
            list.add(
                VideoInfoModel(
                    false,
                    vData.path,
                    vData.getPlayTotalDuration(),
                    vData.volume,
                    vData.playSpeed,
                    out.playStartTime(),
                    out.playEndTime()
                )
            )
        }
        return list
    }

}
