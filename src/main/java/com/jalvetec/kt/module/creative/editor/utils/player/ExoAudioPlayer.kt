/*
 * Plays one sound file on a timeline through an ExoPlayer with its video renderer disabled.
 * Timeline milliseconds between startTime and endTime are mapped onto the sound's
 * playStartTime..playEndTime window, which is given in seconds and scaled by 1000. prepare must
 * finish before seeking or starting, because it sets the media item and reads the duration. seekTo
 * records the timeline position, and start uses that position to schedule delayed start and pause
 * actions. updateTime follows the timeline clock and re-seeks looping sounds, while release sets
 * mState to End so the next prepare builds a fresh player.
 */
package com.jalvetec.kt.module.creative.editor.utils.player

import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.creative.core.model.ext.isClip
import com.jalvetec.kt.module.entity.local.creative.tempalte.Sound
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.math.min

class ExoAudioPlayer(private val path: String, private val sound: Sound) : IAudioPlayer {

    override var startTime: Int = 0
    override var endTime: Int = 0
    /**
     * Kept as a Lazy rather than a delegate so prepare can swap in a new holder after release; the
     * init block's updateVolume already forces the first build.
     */
    private var exoPlayerHolder = lazy { createPlayer() }
    private val exoPlayer get() = exoPlayerHolder.value

    private fun createPlayer(): SimpleExoPlayer {
        val defaultTrackSelector = DefaultTrackSelector(Utils.appContext)
        return SimpleExoPlayer.Builder(Utils.appContext).setTrackSelector(defaultTrackSelector).build()
            .apply {
                // Turns off ExoPlayer's wrong-thread exception, so calls from a thread other than
                // the builder's do not throw.
                setThrowsWhenUsingWrongThread(false)
                //先去掉视频轨道
                var index = -1
                // Disables the first video renderer found in the track selector, leaving only
                // audio to decode.
                for (i in 0 until rendererCount) {
                    if (getRendererType(i) == C.TRACK_TYPE_VIDEO) {
                        index = i
                        break
                    }
                }
                if (index != -1) {
                    JalvetecLogger.d("deselect video track $index")
                    defaultTrackSelector.setParameters(
                        DefaultTrackSelector.ParametersBuilder(Utils.appContext)
                            .setRendererDisabled(index, true)
                    )
                }
                // isLoop is nullable; only an explicit true makes the media repeat.
                if (sound.isLoop == true) {
                    repeatMode = Player.REPEAT_MODE_ALL
                }
            }
    }

    /**
     * Media length in ms, filled when loading finishes in prepare; while it is 0, seek falls back
     * to position 0.
     */
    internal var duration = 0

    private val mediaSource by lazy {
        MediaItem.fromUri(Uri.fromFile(File(path)))
    }

    private var mStartDisposable: Disposable? = null
    private var mPauseDisposable: Disposable? = null
    /**
     * Last timeline position given to seek, in ms; start compares it with startTime and endTime to
     * choose what to schedule.
     */
    private var currentPosition: Int = 0
    /**
     * Number of full play lengths of a looping sound since startTime; updateTime advances it and
     * seek recomputes it.
     */
    private var repeatCount = 0
    var mState = State.Idle

    val isPlayEnd get() = currentPosition == endTime

    init {
        updateVolume()
    }

    override fun prepare(): Completable {
        // A player that is already prepared or preparing completes at once; only Idle and End
        // continue.
        if (mState != State.Idle && mState != State.End) {
            return Completable.complete()
        }
        // A released player cannot be reused, so a new lazy holder is made and the volume is
        // applied again.
        if (mState == State.End) {
            exoPlayerHolder = lazy { createPlayer() }
            updateVolume()
            mState = State.Idle
        }
        return Completable.create {
            exoPlayer.addListener(object : Player.Listener {
                override fun onIsLoadingChanged(isLoading: Boolean) {
                    super.onIsLoadingChanged(isLoading)
                    // The first time loading stops counts as prepared; the listener removes itself
                    // so later load cycles cannot complete the emitter again.
                    if(!isLoading){
                        exoPlayer.removeListener(this)
                        duration = exoPlayer.duration.toInt()
                        JalvetecLogger.d("exoAudioPlayer duration = $duration")
                        // A one-shot sound has endTime clipped to where the media runs out, e.g.
                        // startTime 2000, duration 3000 and endTime 8000 give 5000.
                        if(sound.isLoop != true){
                            endTime = min(endTime, startTime + duration)
                        }
                        it.onComplete()
                    }
                }
            })
            exoPlayer.setMediaItem(mediaSource)
            exoPlayer.prepare()
        }
    }

    override fun seekTo(time: Int): Completable {
        return seek(time)
    }

    /**
     * Maps a timeline time to a media position: times before startTime seek to 0, and times past
     * endTime leave the player as it is. With startTime 1000 and a 2–5 s window, playDuration is
     * 3000, so time 8500 maps to 7500 % 3000 + 2000 = 3500, with repeatCount 2 when looping.
     * isFromSelf keeps the repeatCount that updateTime already advanced.
     */
    private fun seek(time: Int, isFromSelf:Boolean = false): Completable {
        currentPosition = time
        if(time < startTime){
            return internalSeek(0)
        }
        if(time > endTime || startTime > time){
            return Completable.complete()
        }
        JalvetecLogger.d("exoAudioPlayer duration1 = $duration")
        if (duration <= 0) return internalSeek(0)
        val playDuration = ((sound.playEndTime - sound.playStartTime) * 1000).toInt()
        if(playDuration <= 0){
            // Without a window, the position wraps on the full media length instead.
            return internalSeek((time - startTime)%duration)
        }
        if(sound.isLoop == true){
            if(!isFromSelf){
                repeatCount = (time - startTime)/playDuration
            }
            return internalSeek((time - startTime)%playDuration + (sound.playStartTime * 1000).toInt())
        }
        repeatCount = 0
        return internalSeek((time - startTime)%playDuration + (sound.playStartTime * 1000).toInt())
    }

    /**
     * Completes on the next position discontinuity, which ExoPlayer reports after a seek.
     */
    private fun internalSeek(time: Int) : Completable{
        return Completable.create {
            exoPlayer.addListener(object : Player.Listener {
                override fun onPositionDiscontinuity(
                    oldPosition: Player.PositionInfo,
                    newPosition: Player.PositionInfo,
                    reason: Int
                ) {
                    super.onPositionDiscontinuity(oldPosition, newPosition, reason)
                    JalvetecLogger.d("seek complete current pos ${exoPlayer.currentPosition}")
                    exoPlayer.removeListener(this)
                    it.onComplete()
                }
            })
            exoPlayer.seekTo(time.toLong())
        }
    }

    /**
     * Chooses by currentPosition. Before startTime, it schedules both a delayed start and a pause
     * at endTime. Inside the range, it plays now and schedules a pause. Past endTime, nothing
     * happens.
     */
    override fun start() {
        // Cancels earlier timers so repeated calls do not stack actions.
        removeAllCallbacks()
        if (currentPosition < startTime){
            mStartDisposable = Completable.create{
                it.onComplete()
            }.delay((startTime - currentPosition).toLong(), TimeUnit.MILLISECONDS)
                .schedule()
                .subscribe(
                    {
                        startAction.run()
                    },
                    {
                        it.printStackTrace()
                    }
                )

            mPauseDisposable = Completable.create{
                it.onComplete()
            }.delay((endTime - currentPosition).toLong(), TimeUnit.MILLISECONDS)
                .schedule()
                .subscribe(
                    {
                        pauseAction.run()
                    },
                    {
                        it.printStackTrace()
                    }
                )
        }else if(startTime <= currentPosition && currentPosition <= endTime){
            // A looping clip pauses at endTime; a one-shot clip pauses once the window's length is
            // used up. For a 2–5 s window with 1000 ms already played, the pause comes after 2000
            // ms.
            if(sound.isClip){
                if(sound.isLoop == true){
                    internalStart()
                    mPauseDisposable = Completable.create{
                        it.onComplete()
                    }.delay((endTime - currentPosition).toLong(), TimeUnit.MILLISECONDS)
                        .schedule()
                        .subscribe(
                            {
                                pauseAction.run()
                            },
                            {
                                it.printStackTrace()
                            }
                        )
                }else{
                    // If the window is already used up, playback is not started.
                    if(currentPosition - startTime < (sound.playEndTime * 1000 - sound.playStartTime * 1000).toInt()){
                        internalStart()
                        mPauseDisposable = Completable.create{
                            it.onComplete()
                        }.delay((sound.playEndTime * 1000 - sound.playStartTime * 1000 - (currentPosition - startTime)).toLong(), TimeUnit.MILLISECONDS)
                            .schedule()
                            .subscribe(
                            {
                                pauseAction.run()
                            },
                            {
                                it.printStackTrace()
                            }
                        )
                    }
                }
            }else{
                // Non-clip sounds play straight through to endTime.
                internalStart()
                mStartDisposable = Completable.create{
                    it.onComplete()
                }.delay((endTime - currentPosition).toLong(), TimeUnit.MILLISECONDS)
                    .schedule()
                    .subscribe(
                        {
                            pauseAction.run()
                        },
                        {
                            it.printStackTrace()
                        }
                    )
            }
        }
    }

    /**
     * Driven by the timeline clock. With a 2–5 s window, playDuration is 3000. A looping sound at
     * repeatCount 0 triggers once time − startTime exceeds 3000; repeatCount then becomes 1, and
     * seek(time, true) wraps back into the window before restarting. A one-shot sound simply
     * pauses.
     */
    override fun updateTime(time: Int) {
        JalvetecLogger.d("onUpdateTime $time in $startTime - $endTime")
        if (time in startTime..endTime) {
            val playDuration = (sound.playEndTime * 1000 - sound.playStartTime * 1000).toInt()
            if(playDuration <=0)return
            if(sound.isLoop == true){
                if(time - startTime > playDuration * (repeatCount + 1)){
                    repeatCount += 1
                    pause()
                    seek(time, true).subscribe {
                        start()
                    }
                }
            }else{
                if(time - startTime > playDuration){
                    pause()
                }
            }
        }
    }

    override fun pause() {
        JalvetecLogger.d("call pause")
        removeAllCallbacks()
        // Only a started player changes state; otherwise pause just clears the timers.
        if(mState == State.Started){
            exoPlayer.playWhenReady = false
            mState = State.Paused
        }
    }

    private fun removeAllCallbacks(){
        mPauseDisposable?.run {
            if(this.isDisposed.not()){
                this.dispose()
            }
        }
        mStartDisposable?.run {
            if(this.isDisposed.not()){
                this.dispose()
            }
        }
    }

    /**
     * Actions run by the timers scheduled in start.
     */
    private val startAction = Runnable { internalStart() }
    private val pauseAction = Runnable { pause() }

    private fun internalStart(){
        exoPlayer.playWhenReady = true
        mState = State.Started
    }

    /**
     * State End makes the next prepare build a new player.
     */
    override fun release() {
        removeAllCallbacks()
        exoPlayer.release()
        mState = State.End
    }

    override fun updateVolume() {
        // sound.volume is treated as a percentage, so 80 gives 0.8f.
        val volume = sound.volume * 1.0f / 100
        JalvetecLogger.d("更新音量$volume -> ${sound.volume}")
        exoPlayer.volume = volume
    }

    /**
     * Sets a raw volume without changing sound.volume; exceptions are printed and swallowed.
     */
    fun setVolume(volume: Float){
        try {
            exoPlayer.volume = volume
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Of these values, this class assigns only Idle, End, Started and Paused.
     */
    enum class State{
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
}
