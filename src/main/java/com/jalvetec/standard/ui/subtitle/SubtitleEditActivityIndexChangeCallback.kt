/*
 * Index-change callback for the subtitle scroll view. Only when neither this change nor the last
 * paragraph click (recorded in mIsClickBtn) was a play press does it make index the selected
 * paragraph and open text editing.
 */
package com.jalvetec.standard.ui.subtitle

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal class SubtitleEditActivityIndexChangeCallback(private val listener: SubtitleEditActivityScrollViewLayoutListener) :
    Lambda<Unit>(2), Function2<Int, Boolean, Unit> {
    override fun invoke(index: Int, isPlayPress: Boolean) {
        if (!isPlayPress && !listener.activity.mIsClickBtn) {
            //选中文字段落
            listener.activity.mIndex = index
            listener.activity.editText()
        }
    }
}
