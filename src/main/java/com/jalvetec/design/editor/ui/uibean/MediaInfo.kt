/*
 * Base for media clips with a path, duration, volume, speed and a play window.
 */
package com.jalvetec.design.editor.ui.uibean

abstract class MediaInfo(
    open val path: String,
    open val durationMs: Long,
    open var volume: Float = 1f,
    open var speed: Float = 1f,
    open var playStartTime : Long =0, // 播放开始时间
    open var playEndTime : Long =0 // 播放结束时间
) {
    /**
     * Equal bounds, such as 500 and 500, or an end of 0 mean no cut.
     */
    fun hasCut() = playStartTime != playEndTime && playEndTime != 0L

    abstract fun copy(): Any?
}
