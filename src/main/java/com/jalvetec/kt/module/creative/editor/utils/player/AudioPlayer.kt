/*
 * Plays one sound clip of a timeline through an Android MediaPlayer, mapping timeline positions
 * onto the clip's span between startTime and endTime. prepare() must finish before playback: it
 * resets the player, or replaces a released one, and completes when the async prepare reports
 * back; onPrepared then caps endTime for non-looping clips. seekTo records the timeline position
 * that start() later uses to choose between playing now and playing after a delay. start also
 * schedules a pause at endTime, and pause and release cancel any pending timers.
 */
package com.jalvetec.kt.module.creative.editor.utils.player

import android.media.MediaPlayer

import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.entity.local.creative.tempalte.Sound
import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.Completable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class AudioPlayer(private val path:String,private val sound: Sound): IAudioPlayer {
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
     * Only Idle, Preparing, Prepared, Started, Paused and End are ever assigned here; pause() and
     * prepare() check it to decide whether to act.
     */
    var mState = State.Idle
    private var mediaPlayer = MediaPlayer()
    /**
     * Timeline position in ms; only seekTo sets it, and start() measures its delays from it.
     */
    private var currentPosition = 0
    private var duration = 0

    private var mStartDisposable: Disposable? = null
    private var mPauseDisposable: Disposable? = null
    init {
        mediaPlayer.setDataSource(path)
        updateVolume()
    }

    override fun prepare(): Completable {
        // Only Idle or End trigger a prepare; any other state gets an already-complete
        // Completable, so repeated calls don't prepare twice.
        return if (mState == State.Idle || mState == State.End) {
            Completable.create { emitter ->
                // A released player can't be reset, so a new one takes its place.
                if (mState == State.End) {
                    mediaPlayer = MediaPlayer()
                    updateVolume()
                }
                mediaPlayer.setOnPreparedListener {
                    JalvetecLogger.d("prepare ")
                    onPrepared()
                    emitter.onComplete()
                }
                // init already set the data source, and MediaPlayer only accepts setDataSource
                // from its idle state, hence the reset first.
                mediaPlayer.reset()
                mediaPlayer.setDataSource(path)
                mediaPlayer.prepareAsync()
                mediaPlayer.isLooping = sound.isLoop ?: false
                mState = State.Preparing
            }
        }else{
            Completable.complete()
        }
    }

    private fun onPrepared() {
        duration = mediaPlayer.duration
        mState = State.Prepared
        // A non-looping clip can't play past its own length, so endTime is capped at startTime
        // plus the media duration.
        if(!mediaPlayer.isLooping){
            endTime = Math.min(endTime,startTime+duration)
        }
    }

    override var startTime = 0
    override var endTime = 0

    override fun updateTime(time: Int) {

    }

    /**
     * With startTime=1000 and endTime=5000: time 500 seeks to 0, time 3000 seeks to 2000, and time
     * 6000 completes without seeking.
     */
    override fun seekTo(time: Int): Completable {
        currentPosition = time
        return if(time<startTime){
            internalSeek(0)
        }else if(time<=endTime && time>=startTime){
            internalSeek(time-startTime)
        }else{
            Completable.complete()
        }
    }

    private fun internalSeek(time: Int): Completable {
        return Completable.create{ emitter ->
            mediaPlayer.setOnSeekCompleteListener {
                JalvetecLogger.d("seek complete current pos ${mediaPlayer.currentPosition}")
                emitter.onComplete()
            }
            mediaPlayer.seekTo(time)
        }
    }

    private val startAction = Runnable {
        internalStart()
    }
    private val pauseAction = Runnable {
        pause()
    }

    // Starts playback (delayed until startTime if needed) and schedules a pause at endTime
    override fun start() {
        // Clears pending start/pause timers so repeated start calls don't stack them.
        removeAllCallbacks()
        if(currentPosition<startTime){
            // Both delays count from the same moment: with currentPosition 0, startTime 1000 and
            // endTime 5000, play begins after 1000 ms and pauses after 5000 ms.
            mStartDisposable = Completable.create {
                it.onComplete()
            }.delay((startTime-currentPosition).toLong(),TimeUnit.MILLISECONDS)
                .schedule()
                .subscribe({
                    startAction.run()
                },{
                    it.printStackTrace()
                })
            mPauseDisposable = Completable.create {
                it.onComplete()
            }.delay((endTime-currentPosition).toLong(),TimeUnit.MILLISECONDS)
                .schedule()
                .subscribe({
                    pauseAction.run()
                },{
                    it.printStackTrace()
                })
        }else if(currentPosition in startTime..endTime){
            internalStart()
            mPauseDisposable = Completable.create {
                it.onComplete()
            }.delay((endTime-currentPosition).toLong(),TimeUnit.MILLISECONDS)
                .schedule()
                .subscribe({
                    pauseAction.run()
                },{
                    it.printStackTrace()
                })
        }
    }

    private fun removeAllCallbacks() {
        if(mStartDisposable!=null && mStartDisposable?.isDisposed==false){
            mStartDisposable?.dispose()
        }
        if(mPauseDisposable!=null && mPauseDisposable?.isDisposed==false){
            mPauseDisposable?.dispose()
        }
    }

    /**
     * Also cancels the timers, so a pending delayed start never fires after a pause.
     */
    override fun pause() {
        removeAllCallbacks()
        if(mState == State.Started){
            mediaPlayer.pause()
            mState = State.Paused
        }
    }

    private fun internalStart(){
        mediaPlayer.start()
        mState = State.Started
    }

    override fun release() {
        removeAllCallbacks()
        mediaPlayer.release()
        // End lets a later prepare() build a fresh MediaPlayer.
        mState = State.End
    }

    override fun updateVolume() {
        // Multiplying by 1.0f keeps the division floating-point: a volume of 50 becomes 0.5f on
        // both channels.
        val volume = sound.volume*1.0f/100
        JalvetecLogger.d("更新音量$volume -> ${sound.volume}")
        mediaPlayer.setVolume(volume, volume)
    }

    /**
     * Doesn't change sound.volume, so the next updateVolume overrides this value.
     */
    fun setVolume(volume:Float){
        mediaPlayer.setVolume(volume, volume)
    }
}
