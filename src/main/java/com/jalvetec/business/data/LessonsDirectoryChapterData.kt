/*
 * Holds a chapter's display name, a separate sort key and a lesson list whose reference can be
 * replaced.
 */
package com.jalvetec.business.data

data class LessonsDirectoryChapterData(val name: String, val sortName: String,
                                       var lesson: List<LessonsDirectoryLessonData>)
