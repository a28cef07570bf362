package com.jalvetec.kt.module.entity.http.lession_college

/**
 * A lesson entry in a directory. isFree defaults to 1, meaning free, when the field is absent; 2
 * marks a paid lesson.
 */
data class LessonsDirectoryLessonData(
    val id: String,
    val name: String,
    val platform: Int?, //课程所在的平台
    val duration: Int,  //课程时长
    val thumbnailUrl: String?, // 缩略图地址
    val screen: String?,       // 视频地址
    val description: String,   // 课程简介
    val createTime: Long,      // 课程创建时间
    val timesOfBrowse: Int,    // 课程浏览次数
    val direction: Int,        // 课程方向
    val sort: Int,             // 课程排序
    val isFree: Int = 1        //是否收费 //1：不收费， 2:收费
)
