/*
 * Carries a video URL, its duration and a wait time, both in milliseconds.
 */
package com.jalvetec.kt.module.entity.local.creative.subtitle

class VideoToSubtitleBean(
    val url: String,
    val duration: Long, // 毫秒值
    val userThinkDuration: Long //毫秒值
)
