/*
 * Common contract for outline nodes that own an ordered list of ChapterTitle children.
 */
package com.jalvetec.kt.module.ai.ppt.widget.chapter.data

interface ChapterTitleParent {
    var title: String?
    fun removeChildTitle(chapterTitle: ChapterTitle)
    fun addChildTitle(chapterTitle: ChapterTitle)
    fun childTitles(): List<ChapterTitle>
}
