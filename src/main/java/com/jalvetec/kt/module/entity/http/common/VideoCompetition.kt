package com.jalvetec.kt.module.entity.http.common

/**
 * Class: [VideoCompetition]
 * 获得精彩瞬间作品详情 RES 视频信息
 */
data class VideoCompetition(
    val id: String?,
)
