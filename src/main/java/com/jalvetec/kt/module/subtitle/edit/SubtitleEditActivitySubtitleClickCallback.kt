/*
 * Click callback for a subtitle row. In player mode it plays that row's time range. Otherwise a
 * second click on the same row opens text editing, and any click makes it the current index.
 */
package com.jalvetec.kt.module.subtitle.edit

import com.jalvetec.kt.module.entity.local.creative.tempalte.Subtitle
import com.jalvetec.xlog.JalvetecLogger

class SubtitleEditActivitySubtitleClickCallback(
    private val activity: SubtitleEditActivity,
    private val subtitle: Subtitle
) : (Int, Boolean) -> Unit {

    override fun invoke(index: Int, isPlayerStatus: Boolean) {
        // The flag is stored before branching, and SubtitleEditActivityIndexChangeCallback checks
        // it to skip focus-driven edits.
        activity.mIsClickBtn = isPlayerStatus
        JalvetecLogger.i("点击信息 $index  $isPlayerStatus")
        if (isPlayerStatus) {
            val startTime = subtitle.contents.get(index).startTimeMs
            val endTime = subtitle.contents.get(index).endTimeMs
            activity.playRecord(startTime, endTime)
        } else {
            //是否在编辑
            if (activity.mIndex == index) {
                //在编辑且点击上一个编辑号
                activity.editText()
            }
            activity.mIndex = index
        }
    }
}
