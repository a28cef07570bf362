/*
 * Turns a row click into a play request: the invoked item is ignored, and doPlayClick receives the
 * data and position fixed at construction.
 */
package com.jalvetec.kt.module.discovery.ui.lessons.detail.fragment

import com.jalvetec.kt.module.entity.http.lession_college.LessonsDirectoryItemData

class LessonsDirectoryPlayClickListener(private val fragment: LessonsDirectoryFragment, private val data: LessonsDirectoryItemData, private val position: Int) : Function1<LessonsDirectoryItemData, Unit> {
    override fun invoke(item: LessonsDirectoryItemData) {
        fragment.doPlayClick(data, position)
    }

}
