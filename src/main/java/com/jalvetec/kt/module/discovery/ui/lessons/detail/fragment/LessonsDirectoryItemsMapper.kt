/*
 * Flattens a lesson directory into one list of display rows and wraps it in a single-item
 * Observable, so it fits anywhere a function returning an ObservableSource is expected.
 */
package com.jalvetec.kt.module.discovery.ui.lessons.detail.fragment

import com.jalvetec.kt.module.entity.http.lession_college.LessonsDirectoryData
import com.jalvetec.kt.module.entity.http.lession_college.LessonsDirectoryItemData

import io.reactivex.Observable
import io.reactivex.ObservableSource

object LessonsDirectoryItemsMapper : Function1<LessonsDirectoryData, ObservableSource<out MutableList<LessonsDirectoryItemData>>> {
    override fun invoke(directory: LessonsDirectoryData): ObservableSource<out MutableList<LessonsDirectoryItemData>> {
        val datas = mutableListOf<LessonsDirectoryItemData>()
        var chapterNum = 1
        directory.lessonDirectory.forEach {
            // type 0: chapter row
            datas.add(LessonsDirectoryItemData(0, chapterNum++, it, null))
            // Lesson numbers restart at 1 in each chapter while chapterNum runs across the whole
            // directory; chapters of 2 and 1 lessons give chapter 1, lesson 1, lesson 2, chapter
            // 2, lesson 1.
            var lessonNum = 1
            it.lesson.forEach { lesson ->
                // type 1: lesson row
                datas.add(LessonsDirectoryItemData(1, lessonNum++, it, lesson))
            }
        }
        return Observable.just(datas)
    }
}
