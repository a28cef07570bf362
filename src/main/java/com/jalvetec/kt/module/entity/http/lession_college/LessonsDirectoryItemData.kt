/*
 * Holds one lessons-directory entry: type code, order, optional chapter or lesson data, and an
 * unselected-by-default flag.
 */
package com.jalvetec.kt.module.entity.http.lession_college

data class LessonsDirectoryItemData(
    val type: Int,
    var order: Int,
    var chapterData: LessonsDirectoryChapterData?,
    var lessonData: LessonsDirectoryLessonData?,
    var isSelected: Boolean = false
)
