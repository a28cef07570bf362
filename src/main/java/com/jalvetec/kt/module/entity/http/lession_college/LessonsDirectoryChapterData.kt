/*
 * Holds one chapter's name, its sort name and a replaceable list of lessons.
 */
package com.jalvetec.kt.module.entity.http.lession_college

data class LessonsDirectoryChapterData(val name:String, val sortName: String,  var lesson: List<LessonsDirectoryLessonData>)
