package com.jalvetec.kt.module.entity.http.course

/**
 * One category of the video tutorials, shown as a tab.
 */
data class CourseClassifyBean(val id: Int, val name: String)
