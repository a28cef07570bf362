package com.jalvetec.kt.module.ai.ppt.activity

import com.jalvetec.kt.module.ai.ppt.widget.chapter.TitleContentLayout
import com.jalvetec.kt.module.ai.ppt.widget.chapter.data.ChapterContent

/**
 * Stores edited text into the chapter content and refreshes the layout with it.
 */
internal class PPTPrecisActivityContentUpdater(private val d: ChapterContent, private val layout: TitleContentLayout) :
    (String) -> Unit {
    /**
     * Each edit overwrites the previous content.
     */
    override fun invoke(it: String) {
        d.content = it
        // The content must be assigned before this call so the layout is refreshed from the
        // updated chapter rather than the old text.
        layout.setChapterContentData(d)
    }
}
