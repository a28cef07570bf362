/*
 * Plays one Sound's local audio file at a window of a host timeline, from startTime to endTime in
 * milliseconds, using a SimpleExoPlayer with video rendering turned off. prepare() must complete
 * before seeking or starting, since it sets duration and may shorten endTime. The host then calls
 * seekTo() to map a timeline time onto a file position, start() to play or to set Rx timers that
 * start and pause later, and updateTime() on each timeline tick so looped or clipped sounds
 * restart or stop on time. mState, currentPosition and repeatCount are shared by all these
 * methods.
 */
package com.jalvetec.laihuabase.utils.player

import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.jalvetec.framework.utils.Utils
import com.jalvetec.laihuabase.model.Sound
import com.jalvetec.laihuabase.model.isClip
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.math.min

class ExoAudioPlayer(private val path: String, internal val sound: Sound) : IAudioPlayer {

    enum class State {
        Idle,
        Initialized,
        End,
        Error,
        Preparing,
        Prepared,
        Started,
        Paused,
        Stopped,
        PlaybackCompleted
    }

    /**
     * Only internalStart, pause and release change this, so prepare leaves it unchanged and pause
     * acts only after a start.
     */
    var mState = State.Idle

    //采用了懒加载机制，将 exoPlayer的创建推迟到需要使用它的时候
    internal val exoPlayer: SimpleExoPlayer by lazy {
        val trackSelector = DefaultTrackSelector(Utils.appContext)
        var player: SimpleExoPlayer =
            SimpleExoPlayer.Builder(Utils.appContext).setTrackSelector(trackSelector).build()
        val count = player.rendererCount
        var videoRenderIndex = C.INDEX_UNSET
        for (i in 0 until count) {
            if (player.getRendererType(i) == C.TRACK_TYPE_VIDEO) {
                videoRenderIndex = i
                break
            }
        }
        if (videoRenderIndex != C.INDEX_UNSET) {
            JalvetecLogger.d("deselect video track $videoRenderIndex")
            trackSelector.setParameters(DefaultTrackSelector.ParametersBuilder()
                    .setRendererDisabled(videoRenderIndex, true))
        }
        if (sound.isLoop == true){
            player.repeatMode = Player.REPEAT_MODE_ALL
        }
        player
    }

    internal val mediaSource: ProgressiveMediaSource by lazy {
        val dataSourceFactory = DefaultDataSourceFactory(Utils.appContext, Util.getUserAgent(Utils.appContext, Utils.appContext.packageName))
        ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.fromFile(File(path)))
    }

    /**
     * File length in ms. It stays 0 until prepare finishes, and while it is 0, seek always goes to
     * position 0.
     */
    internal var duration = 0
    private var mPauseDisposable: Disposable? = null
    private var mStartDisposable: Disposable? = null

    /**
     * Window on the host timeline in ms. All times passed to seekTo and updateTime are in this
     * frame.
     */
    override var startTime: Int = 0
    override var endTime: Int = 0

    /**
     * Number of whole clip loops already played. updateTime raises it at each clip boundary.
     */
    private var repeatCount = 0

    /**
     * Timeline time of the last seek, not the player's real position. start() and isPlayEnd() read
     * it.
     */
    private var currentPosition = 0

    override fun prepare(): Completable {
        if (mState == State.Idle || mState == State.End) {
            // Nothing runs until subscription. It completes when loading first stops. A
            // non-looping sound's window is then cut to the file length: startTime 2000, endTime
            // 10000 and duration 5000 give endTime 7000.
            return Completable.create {
                exoPlayer.prepare(mediaSource, true, true)
                exoPlayer.addListener(object : Player.EventListener {
                    override fun onLoadingChanged(isLoading: Boolean) {
                        if (!isLoading) {
                            exoPlayer.removeListener(this)
                            duration = exoPlayer.duration.toInt()
                            JalvetecLogger.d("exoAudioPlayer duration = $duration")
                            if (sound.isLoop != true){
                                endTime = min(endTime, startTime + duration)
                            }
                            it.onComplete()
                        }
                    }
                })
            }
        } else {
            return Completable.complete()
        }
    }

    private fun seek(time: Int, isFromSelf: Boolean = false): Completable {
        currentPosition = time
        // Before the window, the file rewinds to 0. After endTime, nothing is sought.
        if (time < startTime) {
            return internalSeek(0)
        } else if (startTime > time || endTime < time) {
            return Completable.complete()
        } else {
            JalvetecLogger.d("exoAudioPlayer duration1 = $duration")
            if (duration > 0) {
                // clipTime is the Sound's play range in ms. With playStartTime 1.0 and playEndTime
                // 3.0 it is 2000.
                val clipTime = ((sound.playEndTime - sound.playStartTime) * 1000).toInt()
                if (clipTime > 0) {
                    return if (sound.isLoop == true) {
                        if (!isFromSelf) {
                            // updateTime passes isFromSelf so its own repeatCount increment is
                            // kept. Otherwise the count comes from the time: startTime 2000 and
                            // time 7500 give 5500 / 2000 = 2.
                            repeatCount = (time - startTime) / clipTime
                        }
                        // Same example: 5500 % 2000 + 1000 = 2500, so the file is sought to 2.5 s.
                        var finalTime = (time - startTime) % clipTime + (sound.playStartTime * 1000).toInt()
                        internalSeek(finalTime)
                    } else {
                        repeatCount = 0
                        internalSeek((time - startTime) % clipTime + (sound.playStartTime * 1000).toInt())
                    }
                } else {
                    // With no clip range, the whole file loops. A duration of 3000 and elapsed
                    // 5500 give position 2500.
                    return internalSeek((time - startTime) % duration)
                }
            } else {
                return internalSeek(0)
            }
        }
    }

    override fun seekTo(time: Int): Completable {
        return seek(time)
    }

    fun isPlayEnd(): Boolean {
        // Exact match only. currentPosition changes only in seek, so this is true only after
        // seeking to endTime itself.
        return currentPosition == endTime
    }

    private fun internalSeek(time: Int): Completable {
        return Completable.create {
            // The listener is attached before seekTo, so the completion callback cannot be missed.
            exoPlayer.addListener(object : Player.EventListener {
                override fun onSeekProcessed() {
                    JalvetecLogger.d("seek complete current pos ${exoPlayer.currentPosition}")
                    exoPlayer.removeListener(this)
                    it.onComplete()
                }
            })
            exoPlayer.seekTo(time.toLong())
        }
    }

    override fun start() {
        // Clears any timers from an earlier start, so an old pause cannot cut into the new run.
        removeAllCallbacks()
        if (currentPosition < startTime) {
            // Before the window, both actions are delayed. Position 500, startTime 2000 and
            // endTime 10000 start after 1500 ms and pause after 9500 ms.
            val beforeStartDisposable = Completable.create { it.onComplete() }
                .delay((startTime - currentPosition).toLong(), TimeUnit.MILLISECONDS)
                .schedule()
                .subscribe(Action { startAction.run() }, Consumer { it.printStackTrace() })
            mStartDisposable = beforeStartDisposable
            val beforePauseDisposable = Completable.create { it.onComplete() }
                .delay((endTime - currentPosition).toLong(), TimeUnit.MILLISECONDS)
                .schedule()
                .subscribe(Action { pauseAction.run() }, Consumer { it.printStackTrace() })
            mPauseDisposable = beforePauseDisposable
        } else if (startTime <= currentPosition && endTime >= currentPosition) {
            if (sound.isClip()){
                if (sound.isLoop == true){
                    internalStart()
                    val beforePauseDisposable = Completable.create(ExoAudioPlayerInstantComplete)
                        .delay((endTime - currentPosition).toLong(), TimeUnit.MILLISECONDS)
                        .schedule()
                        .subscribe(Action { pauseAction.run() }, ExoAudioPlayerPauseTimerErrorPrinter)
                    mPauseDisposable = beforePauseDisposable
                } else {
                    // A non-looping clip plays only if the elapsed time is shorter than the clip.
                    // For example, 1000 ms into a 2000 ms clip plays, then pauses after the
                    // remaining 1000 ms. Past the clip, nothing plays.
                    if (currentPosition  - startTime < (sound.playEndTime * 1000 - sound.playStartTime * 1000).toInt()) {
                        internalStart()
                        val beforePauseDisposable = Completable.create { it.onComplete() }
                            .delay(((sound.playEndTime * 1000 - sound.playStartTime * 1000) - (currentPosition - startTime)).toLong(), TimeUnit.MILLISECONDS)
                            .schedule()
                            .subscribe(Action { pauseAction.run() }, Consumer { it.printStackTrace() })
                        mPauseDisposable = beforePauseDisposable
                    }
                }
            } else {
                internalStart()
                val beforePauseDisposable = Completable.create { it.onComplete() }
                    .delay((endTime - currentPosition).toLong(), TimeUnit.MILLISECONDS)
                    .schedule()
                    .subscribe(Action { pauseAction.run() }, Consumer { it.printStackTrace() })
                mStartDisposable = beforePauseDisposable
            }
        }
    }

    override fun updateTime(time: Int) {
        JalvetecLogger.d("onUpdateTime $time in $startTime - $endTime")
        // Ticks outside the window are ignored.
        if (startTime <= time && endTime >= time) {
            val clipTime = ((sound.playEndTime * 1000 - sound.playStartTime * 1000).toInt())
            if (clipTime > 0){
                if (sound.isLoop == true) {
                    // With clipTime 2000, the first boundary passes when elapsed time exceeds
                    // 2000. Playback then pauses, seeks back into the clip with repeatCount kept,
                    // and restarts once the seek completes.
                    if (time - startTime > clipTime * (repeatCount + 1)) {
                        repeatCount++
                        pause()
                        seek(time, true).subscribe {
                            start()
                        }
                    }
                } else {
                    // A non-looping clip stops as soon as the timeline passes its length.
                    if (time - startTime > clipTime) {
                        pause()
                    }
                }
            }
        }
    }

    override fun pause() {
        JalvetecLogger.d("call pause")
        // Cancels pending timers even when not playing, so a pause always clears any scheduled
        // start.
        removeAllCallbacks()
        if (mState == State.Started) {
            exoPlayer.playWhenReady = false
            mState = State.Paused
        }
    }

    private val startAction = Runnable {
        internalStart()
    }

    private fun removeAllCallbacks() {
        // Both timers are disposed, but the fields keep their references. start replaces them.
        if (mPauseDisposable != null && !mPauseDisposable!!.isDisposed) {
            mPauseDisposable!!.dispose()
        }
        if (mStartDisposable != null && !mStartDisposable!!.isDisposed) {
            mStartDisposable!!.dispose()
        }
    }

    private fun internalStart() {
        exoPlayer.playWhenReady = true
        mState = State.Started
    }

    private val pauseAction = Runnable {
        pause()
    }

    override fun release() {
        // Timers are cancelled first, so none can fire against the released player.
        removeAllCallbacks()
        exoPlayer.release()
        mState = State.End
    }

    override fun updateVolume(){
        // Turns the Sound's volume into ExoPlayer's float gain: 50 gives 0.5f.
        val volume = sound.volume * 1.0f / 100
        JalvetecLogger.d("更新音量$volume -> ${sound.volume}")
        exoPlayer.volume = volume
    }

    fun setVolume(volume: Float){
        try {
            exoPlayer.volume = volume
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * updateVolume touches exoPlayer, so the lazy player is built when this object is constructed,
     * not at the first prepare.
     */
    init {
        updateVolume()
    }
}
