package com.jalvetec.kt.module.entity.http.lession_college

/**
 * Holds one lesson video. platform, thumbnailUrl and screen may be null. createTime is a Long
 * timestamp.
 */
data class LessonsVideoInfoData(
    val id: String,// 视频ID
    val name: String,// 视频名称
    val platform: Int?,// 视频分类ID
    val videoUrl: String,// 视频URL
    val duration: Int,// 视频时长
    val thumbnailUrl: String?,// 视频缩略图
    val screen: String?,// 视频视角：1全景，2立体
    val description: String,// 视频简介
    val createTime: Long, // 视频创建时间时间戳
    val timesOfBrowse: Int, // 视频浏览量
    val direction: Int, // 视频方向：1横向
    val sort: Int // 排序
)
