/*
 * Plays only a chosen span of the activity's shared player: once a seek completes it starts
 * playback, then a main-thread timer pauses it after endTime minus startTime milliseconds.
 */
package com.jalvetec.standard.ui.subtitle

import android.media.MediaPlayer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class SubtitleEditActivityRangePlayer(val activity: SubtitleEditActivity, val endTime: Long, val startTime: Long) : MediaPlayer.OnSeekCompleteListener {
    override fun onSeekComplete(mp: MediaPlayer?) {
        activity.mMediaPlayer.start()
        // For example, startTime 2000 and endTime 5000 give a 3000 ms play window before the
        // pause.
        val playDuration = endTime - startTime
        // Pause again once the selected range has been played
        activity.mDisposed = Observable.just(playDuration)
        .delay(playDuration, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
            activity.mMediaPlayer.pause()
            activity.mIsClickBtn = false
        }
    }
}
