/*
 * Click callback for a subtitle paragraph. It records in mIsClickBtn whether this click was a play
 * press. A play press plays the paragraph's start-to-end time range. A text click opens editing if
 * it hits the already selected index, and always makes index the selection.
 */
package com.jalvetec.standard.ui.subtitle

import com.jalvetec.laihuabase.model.Subtitle
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal class SubtitleEditActivitySubtitleClickCallback(private val subtitle: Subtitle, private val listener: SubtitleEditActivityScrollViewLayoutListener) :
    Lambda<Unit>(2), Function2<Int, Boolean, Unit> {
    override fun invoke(index: Int, isPlayPress: Boolean) {
        listener.activity.mIsClickBtn = isPlayPress
        if (isPlayPress) {
            //播放
            val startTime = subtitle.getContents()[index].startTimeMs
            val endTime = subtitle.getContents()[index].endTimeMs
            listener.activity.playRecord(startTime,endTime)
        } else {
            //点击重复文字段落
            if (listener.activity.mIndex == index) {
                listener.activity.editText()
            }
            listener.activity.mIndex = index
        }
    }
}
