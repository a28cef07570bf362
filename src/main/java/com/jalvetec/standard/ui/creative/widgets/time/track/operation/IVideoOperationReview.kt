/*
 * One review callback per edit kind, each taking that kind's bean; FrameScaleClickListener calls
 * onReviewFrameBg with the updated bean after each ratio tap.
 */
package com.jalvetec.standard.ui.creative.widgets.time.track.operation

interface IVideoOperationReview {
    fun onReviewVideoVolume(bean: VideoVolumeBean)
    fun onReviewFrameBg(bean: FrameBgBean)
    fun onReviewVideoCut(bean: VideoCutBean)
    fun onReviewVideoSpeed(bean: VideoSpeedBean)
    fun onReviewVideoMusic(bean: VideoMusicBean)
    fun onReviewVideoRecord(bean: VideoRecordBean)
}
