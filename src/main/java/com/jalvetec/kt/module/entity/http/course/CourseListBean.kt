package com.jalvetec.kt.module.entity.http.course

import com.jalvetec.kt.module.entity.http.lession_college.LessonCategory

/**
 * One tutorial of a category: direction tells a vertical video from a horizontal one, screen is
 * its cover and videoUrl what plays.
 */
data class CourseListBean(
    val id: String?,
    val name: String,
    val description: String,
    val direction: Int,
    val screen: String,
    val videoUrl: String,
    val lessonCategory: LessonCategory
)
