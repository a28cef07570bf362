/*
 * Flattens a lesson directory into one list, emitted once, for use in a flatMap: each
 * lessonDirectory entry adds a row with first argument 0, numbered from 1, followed by one row
 * with first argument 1 for each of its lessons.
 */
package com.jalvetec.standard.ui.college

import com.jalvetec.business.data.LessonsDirectoryData
import com.jalvetec.business.data.LessonsDirectoryItemData

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

import java.util.ArrayList

object LessonsDirectoryFragmentDirectoryFlattener : Function<LessonsDirectoryData, ObservableSource<out MutableList<LessonsDirectoryItemData>>> {
    override fun apply(t: LessonsDirectoryData): ObservableSource<out MutableList<LessonsDirectoryItemData>> {
        val itemList = ArrayList<LessonsDirectoryItemData>()
        var pos1 = 1
        t.lessonDirectory.forEach {
            itemList.add(LessonsDirectoryItemData(0, pos1++, it, null))
            // Lesson numbers restart at 1 in each entry, so entries with 2 and 1 lessons give rows
            // 0/1, 1/1, 1/2, 0/2, 1/1.
            var pos2 = 1
            it.lesson.forEach { lesson ->
                itemList.add(LessonsDirectoryItemData(1, pos2++, it, lesson))
            }
        }
        return Observable.just(itemList)
    }
}
