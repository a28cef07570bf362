/*
 * Holds one body text under a ChapterTitle plus its expanded state.
 */
package com.jalvetec.kt.module.ai.ppt.widget.chapter.data

class ChapterContent(
    val parent: ChapterTitle
) {
    var content: String? = null
    var expandContent: Boolean = false // 正文内容是否展开
}
