/*
 * Row with a type code, a mutable order, optional chapter and lesson data, and a selection flag
 * that defaults to false and takes part in equality.
 */
package com.jalvetec.business.data

data class LessonsDirectoryItemData(val type: Int, var order: Int,
                                    var chapterData: LessonsDirectoryChapterData?,
                                    var lessonData: LessonsDirectoryLessonData?,var isSelected:Boolean = false)
