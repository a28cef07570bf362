/*
 * Immutable record of one video's metadata; only platform, thumbnailUrl and screen may be null.
 */
package com.jalvetec.business.data

data class LessonsVideoInfoData(
    val id: String,
    val name: String,
    val platform: Int?,
    val videoUrl: String,
    val duration: Int,
    val thumbnailUrl: String?,
    val screen: String?,
    val description: String,
    val createTime: Long,
    val timesOfBrowse: Int,
    val direction: Int,
    val sort: Int
)
