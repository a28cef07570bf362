/*
 * Carries a directory row to play; data may be null, and isFinish can change after creation.
 */
package com.jalvetec.kt.module.discovery.ui.lessons.detail.fragment

import com.jalvetec.kt.module.entity.http.lession_college.LessonsDirectoryItemData

class PlayLessonEvent(
        val data: LessonsDirectoryItemData?,
        val play: Boolean = true,
        var isFinish: Boolean = false
)
