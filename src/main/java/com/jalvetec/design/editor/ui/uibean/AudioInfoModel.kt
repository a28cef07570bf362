/*
 * Holds an audio clip's path, duration and playback settings and passes them to MediaInfo; copy()
 * returns an independent AudioInfoModel.
 */
package com.jalvetec.design.editor.ui.uibean

class AudioInfoModel(
        override val path: String,
        override val durationMs: Long,
        override var volume: Float = 1f,
        override var speed: Float = 1f,
        override var playStartTime: Long = 0,
        override var playEndTime: Long = 0

) : MediaInfo(path, durationMs, volume, speed, playStartTime, playEndTime) {


    /**
     * The new model is built from the current values, so later changes to its volume, speed or
     * play range leave this one unchanged.
     */
    override fun copy(): AudioInfoModel {
        return AudioInfoModel(path, durationMs, volume, speed, playStartTime, playEndTime)
    }


}
