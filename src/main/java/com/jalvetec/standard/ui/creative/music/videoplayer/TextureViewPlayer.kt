/*
 * Plays the first sprite of the template's first scene as a video on a caller-supplied Surface
 * through an Android MediaPlayer, keeping its own VideoState and reporting each change to the
 * state listener. A surface must be set before prepare. The prepared callback records the
 * duration, marks the player Prepared and seeks to zero; after that, start, pause, seek and stop
 * each act only from certain states. While Started, an interval timer samples the position into
 * time and forwards it to the time listener and to the optional SoundRenderer.
 */
package com.jalvetec.standard.ui.creative.music.videoplayer

import android.media.MediaPlayer
import android.view.Surface

import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.renderer.SoundRenderer
import com.jalvetec.laihuabase.model.Sound
import com.jalvetec.laihuabase.model.TemplateModel
import com.jalvetec.laihuabase.model.VideoSprite
import com.jalvetec.laihuabase.utils.schedule

import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class TextureViewPlayer(val model: TemplateModel) : IVideoPlayer {
    private var mediaPlayer: MediaPlayer? = null

    private var state = VideoState.Idle

    override var timeUpdate: ((time: Int) -> Unit)? = null

    override fun onTimeUpdate(action: (time:Int)->Unit) {
        timeUpdate = action
    }

    override var stateChangeListener: ((state: VideoState) -> Unit)? = null

    override fun setOnStateChangeListener(stateChange: (state: VideoState) -> Unit) {
        this.stateChangeListener = stateChange
    }

    override var restartListener: (() -> Unit)? = null

    override fun setOnRestartListener(restartListener: (() -> Unit)?) {
        this.restartListener = restartListener
    }

    override fun getTemplateModel(): TemplateModel = model

    var mEnableSound = false

    private var timerDisposable: Disposable? = null

    private var looper = false

    private var surface: Surface? = null

    /**
     * Emitters of seek Completables that are still waiting; the seek-complete listener completes
     * and clears all of them together, so overlapping seeks all finish on the next completion.
     */
    private val pendingSeeks = mutableListOf<CompletableEmitter>()

    private var soundRenderer: SoundRenderer? = null
    /**
     * Returns the first sound of video type, or null when there is no renderer or no such sound.
     */
    fun getVideoSound(): Sound? {
        soundRenderer?.sounds?.forEach {
            if (it.type == ValueOf.SoundType.video) {
                return it
            }
        }
        return null
    }

    override fun setLooper(looper: Boolean) {
        this.looper = looper
    }

    fun setSurface(surface: Surface?) {
        this.surface = surface
    }

    override fun prepare() {
        // Calls from any other state, or without a surface, are ignored with no state change.
        if ((state == VideoState.Idle || state == VideoState.End) && surface != null) {
            mediaPlayer = MediaPlayer()
            try {
                // The SoundRenderer is rebuilt here only if mEnableSound was set beforehand;
                // otherwise any existing renderer is kept.
                if (mEnableSound) {
                    soundRenderer?.release()
                    soundRenderer = SoundRenderer(model)
                }
                // An empty scene or sprite list, or a sprite of another type, throws here and ends
                // in the Error branch.
                val videoSprite = model.scenes[0].sprites[0] as VideoSprite
                mediaPlayer?.setDataSource(CacheMgr.getFileLocalFilePath(videoSprite.url))
                stateChangeCallback()
                mediaPlayer?.setSurface(surface)
                mediaPlayer?.setVolume(0f, 0f)
                mediaPlayer?.setOnPreparedListener {
                    println("Subtitle setOnPreparedListener")

                    duration = it.duration
                    state = VideoState.Prepared
                    // The state is set to Prepared first so that seek's state check passes; the
                    // seek's result is ignored.
                    seek(0)
                            .subscribe({
                            }, {

                            })
                    stateChangeCallback()
                }
                mediaPlayer?.setOnCompletionListener {
                    println("Subtitle setOnCompletionListener")

                    state = VideoState.PlaybackCompleted
                    cancelTimer()
                    // The restart waits for the seek and checks again, so stopping or turning
                    // looping off in the meantime prevents it.
                    if (looper) {
                        seek(0).subscribe({
                            if (looper && state == VideoState.PlaybackCompleted) {
                                start()
                            }
                        })
                        restartListener?.invoke()
                    } else {
                        // Without looping, the full duration is pushed as the final time.
                        soundRenderer?.updateTime(it.duration)
                        timeUpdate?.invoke(it.duration)
                        stateChangeCallback()
                    }
                }

                mediaPlayer?.prepareAsync()
                // This is set after prepareAsync returns; the prepared listener later moves the
                // state on.
                state = VideoState.Preparing
                stateChangeCallback()
            } catch (e: Exception) {
                e.printStackTrace()
                state = VideoState.Error
                stateChangeCallback()
            }
        }
    }
    fun stateChangeCallback() {
        stateChangeListener?.invoke(state)
    }
    /**
     * Last known position in milliseconds, set by the timer and on seek completion; start uses it
     * to re-sync the sound renderer.
     */
    private var time = 0
    override fun start() {
        if (state == VideoState.Prepared || state == VideoState.Paused || state == VideoState.PlaybackCompleted) {
            mediaPlayer?.start()
            soundRenderer?.start()
            startTimer()
            state = VideoState.Started
            stateChangeCallback()
            (soundRenderer?.seekTo(time) ?: Completable.complete()).subscribe({
                soundRenderer?.start()
            }, {
                it.printStackTrace()
            })
        }
    }

    override fun pause() {
        if (state == VideoState.Started) {
            mediaPlayer?.pause()
            soundRenderer?.pause()
            cancelTimer()
            state = VideoState.Paused
            stateChangeCallback()
        }
    }

    override fun seek(time: Int) : Completable {
        return if (state == VideoState.Prepared || state == VideoState.Paused || state == VideoState.Started
                        || state == VideoState.Prepared || state == VideoState.PlaybackCompleted) {
            println("Subtitle seek")

            val seek = soundRenderer?.seekTo(time) ?: Completable.complete()
            // Each subscription adds its emitter and replaces the seek-complete listener before
            // calling seekTo, and the sound seek runs only after the video seek completes. For
            // example, seek(3000) sets time to the player's reported position, then calls
            // soundRenderer.seekTo(3000).
            Completable.create {
                println("Subtitle seek create")
                pendingSeeks.add(it)
                mediaPlayer?.setOnSeekCompleteListener { player ->
                    this.time = player.currentPosition
                    println("Subtitle setOnSeekCompleteListener")

                    val done = pendingSeeks.toList()
                    pendingSeeks.clear()
                    done.forEach { emitter -> emitter.onComplete() }
                }
                mediaPlayer?.seekTo(time)

            }.andThen(seek)
        } else {
            // In other states nothing is done and the returned Completable is already complete.
            Completable.complete()
        }
    }

    override fun stop() {
        if (state == VideoState.Started || state == VideoState.Paused || state == VideoState.PlaybackCompleted
                || state == VideoState.Stopped) {
            mediaPlayer?.stop()
            soundRenderer?.pause()
            cancelTimer()
            state = VideoState.Stopped
            stateChangeCallback()
        }
    }

    override fun reset() {
        // Unlike release, this keeps the SoundRenderer and returns to Idle, so prepare can build a
        // new player.
        mediaPlayer?.reset()
        mediaPlayer?.release()
        cancelTimer()
        mediaPlayer = null
        state = VideoState.Idle
        stateChangeCallback()
    }

    /**
     * End is one of the states from which prepare can start again.
     */
    override fun release() {
        mediaPlayer?.release()
        soundRenderer?.release()
        soundRenderer = null
        cancelTimer()
        mediaPlayer = null
        state = VideoState.End
        stateChangeCallback()
    }
    private var duration: Int = 0
    override fun getDuration(): Int = duration

    override fun getCurrentTime(): Int = time

    override fun getCurrState(): VideoState = state


    override fun updateVolume() {
        soundRenderer?.updateVolume()
    }

    /**
     * Rebuilds the renderer from the model, pausing playback first if it is Started.
     */
    override fun uploadSound() {
        soundRenderer?.release()
        soundRenderer = null
        pause()
        soundRenderer = SoundRenderer(model)
    }

    private fun startTimer() {
        // The first tick fires at once and then every 500 ms; ticks outside Started leave time
        // unchanged.
        val observable = Observable.interval(0, 500, TimeUnit.MILLISECONDS)
        timerDisposable = observable.schedule().subscribe {
            if (state == VideoState.Started) {
                time = mediaPlayer?.currentPosition ?: 0
                println("Subtitle time11 = $time")
                timeUpdate?.invoke(time)
                soundRenderer?.updateTime(time)
            }
        }
    }

    private fun cancelTimer() {
        timerDisposable?.dispose()
        timerDisposable = null
    }
}
