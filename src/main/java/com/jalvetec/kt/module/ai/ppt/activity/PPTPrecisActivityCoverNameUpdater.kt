/*
 * Saves an edited cover name on the activity's edit entity when one exists, and always shows it on
 * the cover view.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import com.jalvetec.kt.module.ai.ppt.widget.chapter.ChapterCoverLayout

internal class PPTPrecisActivityCoverNameUpdater(private val activity: PPTPrecisActivity, private val view: ChapterCoverLayout): (String) -> Unit {
    override fun invoke(it: String) {
        activity.pptEditEntity?.pptCover = it
        view.setCoverName(it)
    }
}
