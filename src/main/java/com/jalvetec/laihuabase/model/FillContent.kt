/*
 * Mutable layout and playback settings for one filled resource: offsets, size, rotation, opacity,
 * flip, timing, looping and mute.
 */
package com.jalvetec.laihuabase.model

data class FillContent(
    var url: String,
    var resourceId: String? = null,
    var fileType: Int = 18,
    var offsetX: Float = 0F,
    var offsetY: Float = 0F,
    var width: Float = 0F,
    var height: Float = 0F,
    var rotation: Float = 0F,
    var opacity: Int = 0,
    var isFlip: Boolean = false,


    var startTime: Long = 0,
    var duration: Long = 0,
    var isLoop: Boolean = false,
    var isMute: Boolean = false,
    var numberOfLoops: Int = 0// 循环次数
) {
    /**
     * Gives a no-argument constructor: empty url, every other field at its default.
     */
    constructor() : this("")
}
