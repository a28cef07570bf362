package com.jalvetec.laihuabase.model

import com.jalvetec.laihuabase.constants.ValueOf

/**
 * 音频
 * 　startTime -  endTime           控制的是播放区间
 * playStartTime - playEndTime      控制的是播放区间中的再入区间
 * 最简单的情况是 start和playStart相等，end和playEnd相等
 */
data class Sound(
    var resourceId: String = "",
    var url: String,
    var startTime: Int = 0,
    var endTime: Int = 0,
    var playStartTime: Float = 0f,
    var playEndTime: Float = 0f,
    var type: String = ValueOf.SoundType.background,
    val title: String = "",
    var isLoop: Boolean? = null,
    var volume: Int = 100,
    //用此变量控制是否执行播放
    var enableSound: Boolean = true
)
