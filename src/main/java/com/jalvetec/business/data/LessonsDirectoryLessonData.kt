/*
 * Read-only lesson record in which platform, thumbnailUrl and screen may be null and isFree
 * becomes 1 when the caller omits it.
 */
package com.jalvetec.business.data

data class LessonsDirectoryLessonData(
    val id: String,
    val name: String,
    val platform: Int?,
    val duration: Int,
    val thumbnailUrl: String?,
    val screen: String?,
    val description: String,
    val createTime: Long,
    val timesOfBrowse: Int,
    val direction: Int,
    val sort: Int,
    val isFree: Int = 1
)
