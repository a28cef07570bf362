/*
 * Root of a chapter outline: it holds a title and an ordered list of top-level ChapterTitle
 * children. getInvalidData collects depth-first each node that lacks a valid title or body.
 */
package com.jalvetec.kt.module.ai.ppt.widget.chapter.data

import com.jalvetec.framework.utils.ext.isValid

open class ChapterData : ChapterTitleParent {
    override var title: String? = null
    private val chapterTitles = mutableListOf<ChapterTitle>()
    override fun removeChildTitle(chapterTitle: ChapterTitle) {
        // Removing a title that is not in this list throws instead of being ignored.
        if (!chapterTitles.remove(chapterTitle)) {
            throw IllegalArgumentException("不属于本对象的子标题数据,检查代码")
        }
    }

    override fun addChildTitle(chapterTitle: ChapterTitle) {
        chapterTitles.add(chapterTitle)
    }

    override fun childTitles(): List<ChapterTitle> {
        return chapterTitles
    }

    fun getInvalidData(mutableList: MutableList<Any>) {
        if (!title.isValid()) {
            mutableList.add(this)
        }
        chapterTitles.forEach {
            it.getInvalidData(mutableList)
        }
    }
}
