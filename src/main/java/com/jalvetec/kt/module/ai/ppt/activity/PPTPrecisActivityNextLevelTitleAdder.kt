/*
 * Adds an empty child title one level below the target, refreshes the data and scrolls to it. A
 * target with 8 or more children gets a tip instead.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import com.jalvetec.kt.module.ai.ppt.widget.chapter.data.ChapterTitle

internal class PPTPrecisActivityNextLevelTitleAdder(private val target: ChapterTitle, private val activity: PPTPrecisActivity): () -> Unit {
    override fun invoke() {
        if(target.childTitles().size >= 8){
            activity.showCenterTip("最多支持8个副标题，超出生成效果不佳")
            return
        }
        val level = target.level + 1
        // Example: a level-1 target with maxTitleLevel 3 yields level 2 and passes 3 - 2 = 1.
        val newTitle = activity.buildTitle(target, activity.maxTitleLevel - level, level, "")
        target.addChildTitle(newTitle)
        activity.notifyPPTDataChange()
        activity.smoothScrollToData(newTitle)
    }
}
