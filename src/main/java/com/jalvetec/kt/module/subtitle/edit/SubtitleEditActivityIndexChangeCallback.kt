/*
 * Focus-change callback that moves the editing index to the row losing focus and opens text
 * editing, during early startup only.
 */
package com.jalvetec.kt.module.subtitle.edit

import android.os.SystemClock

class SubtitleEditActivityIndexChangeCallback(private val activity: SubtitleEditActivity) : (Int, Boolean) -> Unit {
    override fun invoke(index: Int, hasFocus: Boolean) {
        // Acts only when focus was lost, no button click is pending, and under 2000 ms have passed
        // since activityCreateTime.
        if (!hasFocus && !activity.mIsClickBtn && SystemClock.elapsedRealtime() - activity.activityCreateTime < 2000) {
            activity.mIndex = index
            activity.editText()
        }
    }
}
