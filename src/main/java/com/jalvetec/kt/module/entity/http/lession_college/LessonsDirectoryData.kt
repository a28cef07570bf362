/*
 * Holds a directory's id, its name and a replaceable list of chapters.
 */
package com.jalvetec.kt.module.entity.http.lession_college

data class LessonsDirectoryData(val id: String, val name: String, var lessonDirectory:  List<LessonsDirectoryChapterData>)
