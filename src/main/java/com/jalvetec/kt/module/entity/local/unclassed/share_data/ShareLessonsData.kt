/*
 * Lesson share keyed by lessonsId, which reports umMinType as "34", the same value as
 * ShareCollegeData.
 */
package com.jalvetec.kt.module.entity.local.unclassed.share_data

/**
 * 课程分享。实质还是短视频分享
 */
data class ShareLessonsData(val lessonsId : String) : ShareVideoData() {
    override val umMinType: String
        get() = "34"
}
