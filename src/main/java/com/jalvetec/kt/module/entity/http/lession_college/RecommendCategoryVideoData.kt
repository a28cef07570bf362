/*
 * Holds one recommended video as a plain value record, with its lesson category, video and
 * thumbnail URLs, display text and browse count.
 */
package com.jalvetec.kt.module.entity.http.lession_college

/**
 * timesOfBrowse is the only var, so the count can change in place, and the generated equals and
 * hashCode include it.
 */
data class RecommendCategoryVideoData(
    val createTime: Int,
    val description: String,
    val direction: Int,
    val id: String?,
    val lessonCategory: LessonCategory,
    val name: String,
    val overview: String,
    val screen: String,
    val sort: Int,
    val thumbnailUrl: String?,
    var timesOfBrowse: Long?,
    val userId: Int,
    val videoUrl: String
)
