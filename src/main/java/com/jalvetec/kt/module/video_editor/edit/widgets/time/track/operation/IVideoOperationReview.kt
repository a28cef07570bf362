package com.jalvetec.kt.module.video_editor.edit.widgets.time.track.operation

import com.jalvetec.kt.module.entity.local.video_editor.FrameBgBean
import com.jalvetec.kt.module.entity.local.video_editor.SubtitleCreateBean
import com.jalvetec.kt.module.entity.local.video_editor.VideoMusicBean
import com.jalvetec.kt.module.entity.local.video_editor.VideoVolumeBean

/**
 * What an operation panel hands up while the user tries a setting (a preview, not yet confirmed),
 * and the subtitle source the automatic-subtitle panel asks for.
 */
interface IVideoOperationReview {
    fun onReviewVideoVolume(bean: VideoVolumeBean)
    fun onReviewFrameBg(bean: FrameBgBean)
    fun onReviewVideoSpeed(bean: VideoSpeedBean)
    fun onReviewVideoMusic(bean: VideoMusicBean)
    fun onCreateSubtitleData(bean: SubtitleCreateBean)
}
