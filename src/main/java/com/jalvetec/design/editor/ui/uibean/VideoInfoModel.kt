/*
 * Describes a video clip as MediaInfo, adding a flag for whether it came from the cloud.
 */
package com.jalvetec.design.editor.ui.uibean

class VideoInfoModel(
    val isFromCloud: Boolean,
    override val path: String,
    override val durationMs: Long = 0,
    override var volume: Float = 1f,
    override var speed: Float = 1.0f,
    override var playStartTime: Long = 0,
    override var playEndTime: Long = 0
): MediaInfo(path, durationMs, volume, speed, playStartTime, playEndTime) {
    /**
     * Returns a new instance carrying the current values, so later changes to one instance's
     * volume, speed or play range leave the other unchanged.
     */
    override fun copy(): VideoInfoModel {
        return VideoInfoModel(isFromCloud, path, durationMs, volume, speed, playStartTime, playEndTime)
    }
}
