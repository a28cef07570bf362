/*
 * Handles an edit to a chapter's title: it stores the new text in the chapter data, then refreshes
 * only the title on that card.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import com.jalvetec.kt.module.ai.ppt.widget.chapter.ChapterCardLayout
import com.jalvetec.kt.module.ai.ppt.widget.chapter.data.ChapterData

internal class PPTPrecisActivityChapterTitleUpdater(private val chapterData: ChapterData, private val view: ChapterCardLayout): (String) -> Unit {
    override fun invoke(it: String) {
        chapterData.title = it
        view.onlyUpdateTitle()
    }
}
