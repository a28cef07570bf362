/*
 * Removes the target from its parent and refreshes the data, unless it is the parent's only child,
 * where a tip is shown instead. A title with no parent is ignored.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import com.jalvetec.kt.module.ai.ppt.widget.chapter.data.ChapterTitle

internal class PPTPrecisActivityTitleDeleter(private val target: ChapterTitle,private val activity: PPTPrecisActivity): () -> Unit {
    override fun invoke() {
        val parent = target.parent?:return
        if (parent.childTitles().size == 1) {
            activity.showCenterTip("为确保作品质量，最少保留1个标题")
        } else {
            parent.removeChildTitle(target)
            activity.notifyPPTDataChange()
        }
    }
}
