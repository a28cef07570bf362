/*
 * Drives an Android VideoView through an explicit VideoState machine, so that prepare, start,
 * pause, seek and stop only act in the states each one lists. prepare() loads the cached local
 * file of the first scene's first sprite and installs prepared and completion listeners that
 * advance the state. start() then begins playback and a 500 ms polling timer that reports the
 * position through timeUpdate while Started. State changes made in prepare and its listeners are
 * pushed to stateChangeListener, while start, pause, stop, reset and release change currState
 * silently.
 */
package com.jalvetec.standard.ui.creative.music.videoplayer

import android.net.Uri
import android.widget.VideoView
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.model.TemplateModel
import com.jalvetec.laihuabase.model.VideoSprite
import com.jalvetec.laihuabase.utils.schedule
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import java.util.concurrent.TimeUnit

class VideoViewPlayer(val videoView: VideoView, val model: TemplateModel) :
    IVideoPlayer {
    override val templateModel: TemplateModel
        get() = model
    override var currentTime: Int = 0
        private set
    override var duration: Int = 0
        private set
    override var currState: VideoState = VideoState.Idle
        private set
    override var stateChangeListener: ((VideoState) -> Unit)? = null
    override var timeUpdate: ((Int) -> Unit)? = null
    private var looper: Boolean = false
    override var restartListener: (() -> Unit)? = null
    private var timerDisposable: Disposable? = null

    override fun onTimeUpdate(action: (Int) -> Unit) {
        timeUpdate = action
    }

    override fun setOnStateChangeListener(stateChange: (VideoState) -> Unit) {
        stateChangeListener = stateChange
    }

    override fun setOnRestartListener(restartListener: (() -> Unit)?) {
        this.restartListener = restartListener
    }

    override fun setLooper(looper: Boolean) {
        this.looper = looper
    }

    override fun prepare() {
        // Only runs from Idle or End, so calling it again while Preparing or later does not
        // register the listeners twice.
        if (currState == VideoState.Idle || currState == VideoState.End) {
            try {
                // Expects the first sprite of the first scene to be a VideoSprite. An empty list
                // or another sprite type throws, which ends in the Error state below.
                val localPath = CacheMgr.getFileLocalFilePath(
                    (model.scenes[0].sprites[0] as VideoSprite).url
                )
                val uri = Uri.parse(localPath)
                videoView.setVideoURI(uri)

                // Runs later, once the video has loaded, so duration stays 0 until then. The
                // player is muted here and rewound to the first frame.
                videoView.setOnPreparedListener { player ->
                    println("SubtitleV setOnPreparedListener")
                    duration = player.duration
                    currState = VideoState.Prepared
                    videoView.seekTo(0)
                    player.setVolume(0f, 0f)
                    stateChangeCallback()
                }
                // Stops the timer first. With looping on, the seek to 0 is accepted because the
                // state is already PlaybackCompleted, and restarting is left to restartListener
                // (start accepts PlaybackCompleted). Without looping, the final timeUpdate reports
                // the full duration, which the last 500 ms tick may have missed.
                videoView.setOnCompletionListener {
                    println("SubtitleV setOnCompletionListener")
                    currState = VideoState.PlaybackCompleted
                    cancelTimer()
                    if (looper) {
                        seek(0).subscribe(Action { })
                        restartListener?.invoke()
                    } else {
                        timeUpdate?.invoke(duration)
                        stateChangeCallback()
                    }
                }
                // Set after the listeners are registered, so the state listener sees Preparing
                // before the later Prepared callback.
                currState = VideoState.Preparing
                stateChangeCallback()
            } catch (e: Exception) {
                e.printStackTrace()
                currState = VideoState.Error
                stateChangeCallback()
            }
        }
    }

    private fun stateChangeCallback() {
        stateChangeListener?.invoke(currState)
    }

    override fun start() {
        if (currState == VideoState.Prepared
            || currState == VideoState.Paused
            || currState == VideoState.PlaybackCompleted
        ) {
            videoView.start()
            println("SubtitleV start")
            startTimer()
            currState = VideoState.Started
        }
    }

    override fun pause() {
        if (currState == VideoState.Started) {
            videoView.pause()
            cancelTimer()
            currState = VideoState.Paused
        }
    }

    /**
     * The state is checked when seek is called, but seekTo only runs when the Completable is
     * subscribed. In other states it completes without seeking.
     */
    override fun seek(time: Int): Completable {
        return if (
            currState == VideoState.Paused
            || currState == VideoState.Started
            || currState == VideoState.Prepared
            || currState == VideoState.PlaybackCompleted
        ) {
            Completable.create { emitter ->
                videoView.seekTo(time)
                emitter.onComplete()
            }
        } else {
            Completable.complete()
        }
    }

    /**
     * Stopped is accepted too, so repeated stop calls run stopPlayback again.
     */
    override fun stop() {
        if (currState == VideoState.Started
            || currState == VideoState.Paused
            || currState == VideoState.PlaybackCompleted
            || currState == VideoState.Stopped
        ) {
            videoView.stopPlayback()
            cancelTimer()
            currState = VideoState.Stopped
        }
    }

    /**
     * Unguarded. Both reset and release leave a state (Idle or End) from which prepare is allowed
     * again.
     */
    override fun reset() {
        videoView.stopPlayback()
        cancelTimer()
        currState = VideoState.Idle
    }

    override fun release() {
        videoView.stopPlayback()
        cancelTimer()
        currState = VideoState.End
    }

    override fun updateVolume() {
    }

    override fun uploadSound() {
    }

    private fun startTimer() {
        // Emits at once and then every 500 ms. Ticks are ignored unless Started, so currentTime
        // holds still while paused. For example, 1.2 s of playback reports positions near 0, 500
        // and 1000 ms.
        timerDisposable = Observable.interval(0, 500, TimeUnit.MILLISECONDS)
            .schedule()
            .subscribe {
                if (currState == VideoState.Started) {
                    currentTime = videoView.currentPosition
                    println("Subtitle time11 = $currentTime")
                    timeUpdate?.invoke(currentTime)
                }
            }
    }

    private fun cancelTimer() {
        // Clearing the reference makes later calls do nothing when no timer is running.
        timerDisposable?.dispose()
        timerDisposable = null
    }

}
