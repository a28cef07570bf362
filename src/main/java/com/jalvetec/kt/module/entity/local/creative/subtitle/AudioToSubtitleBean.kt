package com.jalvetec.kt.module.entity.local.creative.subtitle

/**
 * url           :  字幕生成时需要提交的音频url
 * startTime     :  在视频中截取字幕生成需要的音频时间，毫秒值
 * endTime       :  在视频中截取字幕生成需要的音频时间，毫秒值
 * videoUrl      : 字幕需要用到的视频
 * userThinkDuration: 用户在生成字幕前需要的不可操作等待时间，毫秒值
 */
data class AudioToSubtitleBean(
    var url: String,
    val startTime: Long, //毫秒值
    val endTime: Long, //毫秒值
    val videoUrl: String? = null,
    val userThinkDuration: Long //毫秒值
)
