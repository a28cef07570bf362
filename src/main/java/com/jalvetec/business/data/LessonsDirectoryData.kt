/*
 * Top-level directory record with a fixed id and name and a reassignable chapter list.
 */
package com.jalvetec.business.data

data class LessonsDirectoryData(
    val id: String,
    val name: String,
    var lessonDirectory: List<LessonsDirectoryChapterData>
)
