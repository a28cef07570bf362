package com.jalvetec.standard.ui.subtitle

import com.jalvetec.laihuabase.model.Subtitle
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal class SubtitleEditActivitySubtitleClickCallback(private val subtitle: Subtitle, private val listener: SubtitleEditActivityScrollViewLayoutListener) :
    Lambda<Unit>(2), Function2<Int, Boolean, Unit> {
    override fun invoke(p1: Int, p2: Boolean) {
        // The flag is recorded before anything else so the selection callback can tell a play
        // press from a text tap.
        listener.activity.mIsClickBtn = p2
        if (p2) {
            //播放
            val startTime = subtitle.getContents()[p1].startTimeMs
            val endTime = subtitle.getContents()[p1].endTimeMs
            listener.activity.playRecord(startTime,endTime)
        } else {
            //点击重复文字段落
            if (listener.activity.mIndex == p1) {
                listener.activity.editText()
            }
            listener.activity.mIndex = p1
        }
    }
}
