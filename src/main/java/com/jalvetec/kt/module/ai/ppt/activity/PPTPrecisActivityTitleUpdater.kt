/*
 * Writes edited text into the title data, then refreshes only the title shown on its layout view.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import com.jalvetec.kt.module.ai.ppt.widget.chapter.ChapterTitleLayout
import com.jalvetec.kt.module.ai.ppt.widget.chapter.data.ChapterTitle

internal class PPTPrecisActivityTitleUpdater(private val title: ChapterTitle, private val view: ChapterTitleLayout) : (String) -> Unit {
    override fun invoke(it: String) {
        title.title = it
        view.onlyUpdateTitle()
    }
}
