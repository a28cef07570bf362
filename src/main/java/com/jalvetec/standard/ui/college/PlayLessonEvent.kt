/*
 * Event carrying a lesson directory item, a play flag and a mutable finish flag.
 */
package com.jalvetec.standard.ui.college

import com.jalvetec.business.data.LessonsDirectoryItemData

class PlayLessonEvent(
    val data: LessonsDirectoryItemData,
    val play:Boolean = true,
    var isFinish:Boolean = false
)
