/*
 * Plays one sound file through a MediaPlayer within a window from startTime to endTime, measured
 * in milliseconds on an outer timeline. prepare brings the player to Prepared and recreates it
 * after release. seekTo maps a timeline position to an offset inside the clip. start schedules a
 * delayed start and a pause with Rx timers, working from the position the last seekTo stored.
 * pause and release cancel pending timers, and mState records the player state.
 */
package com.jalvetec.laihuabase.utils.player

import android.media.MediaPlayer
import com.jalvetec.laihuabase.model.Sound
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class AudioPlayer(private val path: String, private val sound: Sound) : IAudioPlayer {
    /**
     * This is the timeline position from the last seekTo. Playback never advances it, so start
     * measures its delays from that seek.
     */
    private var currentPosition: Int = 0
    override var startTime: Int = 0
    override var endTime: Int = 0

    /**
     * These hold the pending start and pause timers. removeAllCallbacks disposes both, so a timer
     * from an earlier start cannot fire later.
     */
    private var mStartDisposable: Disposable? = null
    private var mPauseDisposable: Disposable? = null

    var mState = State.Idle
    private var duration = 0

    private val pauseAction = Runnable { pause() }
    private val startAction = Runnable { internalStart() }
    private var mediaPlayer = MediaPlayer()

    init {
        mediaPlayer.setDataSource(path)
        updateVolume()
    }

    override fun prepare(): Completable {
        // Preparing, Prepared, Started and Paused players complete at once. Only Idle or released
        // (End) players go through preparation.
        return if (mState != State.Idle && mState != State.End) {
            Completable.complete()
        } else {
            Completable.create { emitter ->
                if (mState == State.End) {
                    // A released MediaPlayer cannot be reused, so a new one is created and given
                    // the sound's volume.
                    mediaPlayer = MediaPlayer()
                    updateVolume()
                }
                mediaPlayer.setOnPreparedListener {
                    JalvetecLogger.d("prepare ")
                    duration = mediaPlayer.duration
                    mState = State.Prepared
                    if (!mediaPlayer.isLooping) {
                        // Non-looping clips cannot play past their own length, so the window end
                        // is clamped to startTime plus the media duration; a looping clip keeps
                        // its longer window.
                        endTime = endTime.coerceAtMost(startTime + duration)
                    }
                    emitter.onComplete()
                }
                // The listener is set before prepareAsync so the prepared callback cannot be
                // missed; a released player is replaced first, and reset lets it take the path again.
                mediaPlayer.reset()
                mediaPlayer.setDataSource(path)
                mediaPlayer.prepareAsync()
                // The prepared listener reads this flag to decide whether endTime is clamped.
                mediaPlayer.isLooping = sound.isLoop == true
                mState = State.Preparing
            }
        }
    }

    override fun seekTo(time: Int): Completable {
        currentPosition = time
        // For example, with startTime 1000 and endTime 5000: seeking to 500 goes to clip offset 0,
        // seeking to 3000 goes to offset 2000, and seeking to 6000 completes without moving the
        // player.
        return if (time < startTime) {
            internalSeek(0)
        } else {
            if (startTime <= time && endTime >= time) {
                internalSeek(time - startTime)
            } else {
                //超出区间
                Completable.complete()
            }
        }
    }

    private fun internalSeek(time: Int) = Completable.create {
        // Each seek replaces the listener, so only the latest seek's Completable is completed.
        mediaPlayer.setOnSeekCompleteListener { _ ->
            JalvetecLogger.d("seek complete current pos " + mediaPlayer.currentPosition)
            it.onComplete()
        }
        mediaPlayer.seekTo(time)
    }

    override fun start() {
        removeAllCallbacks()
        when {
            // For example, with currentPosition 200, startTime 1000 and endTime 4000, playback
            // starts after 800 ms and pauses after 3800 ms. A position past endTime matches
            // neither branch, so nothing plays.
            currentPosition < startTime -> {
                mStartDisposable =
                    Completable.create { it.onComplete() }.delay((startTime - currentPosition).toLong(), TimeUnit.MILLISECONDS).schedule()
                        .subscribe(
                            {
                                startAction.run()
                            },
                            {
                                it.printStackTrace()
                            })
                mPauseDisposable =
                    Completable.create { it.onComplete() }.delay((endTime - currentPosition).toLong(), TimeUnit.MILLISECONDS).schedule()
                        .subscribe(
                            { pauseAction.run() },
                            { it.printStackTrace() })
            }
            startTime <= currentPosition && endTime >= currentPosition -> {
                internalStart()
                mPauseDisposable =
                    Completable.create { it.onComplete() }.delay((endTime - currentPosition).toLong(), TimeUnit.MILLISECONDS).schedule()
                        .subscribe(
                            { pauseAction.run() },
                            { it.printStackTrace() })
            }
        }
    }

    override fun pause() {
        removeAllCallbacks()
        // In any other state, only the timers are cancelled.
        if (mState == State.Started) {
            mediaPlayer.pause()
            mState = State.Paused
        }
    }

    private fun removeAllCallbacks() {
        mStartDisposable?.run {
            if (!isDisposed) dispose()
        }
        mPauseDisposable?.run {
            if (!isDisposed) dispose()
        }
    }

    private fun internalStart() {
        mediaPlayer.start()
        mState = State.Started
    }

    override fun release() {
        removeAllCallbacks()
        mediaPlayer.release()
        mState = State.End
    }

    override fun updateVolume() {
        // sound.volume is treated as a percentage: 50 gives 0.5 on both channels.
        val volume = 1.0f * sound.volume / 100 //注意如果sound.getVolume() / 100不转成1.0f,结果为0
        JalvetecLogger.d("更新音量$volume -> ${sound.volume}")
        mediaPlayer.setVolume(volume, volume)
    }

    /**
     * This bypasses sound.volume. The next updateVolume, or a player recreated in prepare, goes
     * back to the sound's value.
     */
    fun setVolume(volume: Float) {
        mediaPlayer.setVolume(volume, volume)
    }

    override fun updateTime(time: Int) {}

    /**
     * Only Idle, End, Preparing, Prepared, Started and Paused are assigned in this class.
     */
    enum class State {
        Idle, Initialized, End, Error, Preparing, Prepared
        , Started, Paused, Stopped, PlaybackCompleted
    }
}
