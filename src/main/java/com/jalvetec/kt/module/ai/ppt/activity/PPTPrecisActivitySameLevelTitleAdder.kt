/*
 * Adds an empty title at the target's own level under the same parent, then refreshes the data and
 * scrolls to the new title.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import com.jalvetec.kt.module.ai.ppt.widget.chapter.data.ChapterTitle

internal class PPTPrecisActivitySameLevelTitleAdder(private val target: ChapterTitle,private val activity: PPTPrecisActivity) : () -> Unit {
    override fun invoke() {
        // A title without a parent has no siblings, so nothing happens.
        val parent = target.parent?:return
        // The 8-child cap is checked only for level-1 targets; deeper levels skip it.
        if(target.level == 1 && parent.childTitles().size >= 8){
            activity.showCenterTip("最多支持8个副标题，超出生成效果不佳")
            return
        }
        val newTitle = activity.buildTitle(parent, activity.maxTitleLevel - target.level, target.level, "")
        parent.addChildTitle(newTitle)
        activity.notifyPPTDataChange()
        activity.smoothScrollToData(newTitle)
    }
}
