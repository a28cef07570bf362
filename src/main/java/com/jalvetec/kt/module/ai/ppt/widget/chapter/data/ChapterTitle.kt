/*
 * One heading in the chapter outline at a given level, owning child headings and body entries.
 * getInvalidData first adds this title if it is invalid, then each invalid body in order, then
 * recurses into each child, so results come out in outline order.
 */
package com.jalvetec.kt.module.ai.ppt.widget.chapter.data

import com.jalvetec.framework.utils.ext.isValid

/**
 * 每一个标题
 */
class ChapterTitle(
    val level: Int,
    val parent: ChapterTitleParent?
) : ChapterTitleParent {
    override var title: String? = null
    private val childTitle = mutableListOf<ChapterTitle>()
    private val content = mutableListOf<ChapterContent>()

    override fun removeChildTitle(chapterTitle: ChapterTitle) {
        if (!childTitle.remove(chapterTitle)) {
            throw IllegalArgumentException("不属于本对象的子标题数据,检查代码")
        }
    }

    override fun addChildTitle(chapterTitle: ChapterTitle) {
        childTitle.add(chapterTitle)
    }

    override fun childTitles(): List<ChapterTitle> {
        return childTitle
    }

    /**
     * Returns the backing list itself, so callers can change the contents directly.
     */
    fun contents(): MutableList<ChapterContent> {
        return content
    }

    fun addContent(content: ChapterContent): Boolean {
        return this.content.add(content)
    }

    fun getInvalidData(mutableList: MutableList<Any>) {
        if (!title.isValid()) {
            mutableList.add(this)
        }
        content.forEach {
            if (!it.content.isValid()) {
                mutableList.add(it)
            }
        }
        childTitle.forEach { it.getInvalidData(mutableList) }
    }
}
