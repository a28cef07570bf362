/*
 * Callback taking (index, view) that finds the chapter card, chapter title or title content view
 * whose current data equals targetData. It scrolls that view toward the center. It returns false
 * after scrolling to a match and true for every other view, including views of other types.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import android.view.View

import com.jalvetec.kt.module.ai.ppt.widget.chapter.ChapterCardLayout
import com.jalvetec.kt.module.ai.ppt.widget.chapter.ChapterTitleLayout
import com.jalvetec.kt.module.ai.ppt.widget.chapter.TitleContentLayout

internal class PPTPrecisActivityScrollTargetFinder(
    private val targetData: Any?,
    private val activity: PPTPrecisActivity,
    private val outScreenScroll: Boolean
) : (Int, View) -> Boolean {

    override fun invoke(index: Int, view: View): Boolean {
        when (view) {
            is ChapterCardLayout -> {
                // Matching uses ==, so equal data objects match, not only the same instance;
                // outScreenScroll is passed through unchanged.
                if (view.currentChapterData == targetData) {
                    activity.smoothScrollToCenter(view, outScreenScroll)
                    return false
                }
            }
            is ChapterTitleLayout -> {
                if (view.currentTitleData == targetData) {
                    activity.smoothScrollToCenter(view, outScreenScroll)
                    return false
                }
            }
            is TitleContentLayout -> {
                if (view.currentContentData == targetData) {
                    activity.smoothScrollToCenter(view, outScreenScroll)
                    return false
                }
            }
        }
        return true
    }
}
