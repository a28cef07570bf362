/*
 * Range-end callback that pauses the activity's media player and resets the button-click flag.
 */
package com.jalvetec.kt.module.subtitle.edit

class SubtitleEditActivityRangeEndPauser(private val activity: SubtitleEditActivity) : (Long?) -> Unit {

    override fun invoke(time: Long?) {
        activity.mMediaPlayer.pause()
        activity.mIsClickBtn = false
    }
}
