/*
 * Adapts a PreviewTextureView to IVideoPlayer by keeping its own VideoState and forwarding each
 * lifecycle call to the view only when the current state allows it. prepare must run first: it
 * loads the model into the view, reads its duration, bridges the view's restart, completion and
 * time callbacks to this player's listeners, and schedules a preload once the view is laid out.
 * Each accepted transition stores the new state and then notifies stateChangeListener, while calls
 * made in a disallowed state are silently ignored.
 */
package com.jalvetec.standard.ui.creative.music.videoplayer

import android.view.ViewTreeObserver
import com.jalvetec.laihuabase.creative.previews.PreviewTextureView
import com.jalvetec.laihuabase.executor.ExecutorServiceManager
import com.jalvetec.laihuabase.model.TemplateModel
import io.reactivex.Completable

class PreviewWidgetPlayer(
    private val enableSound: Boolean,
    val previewLayout: PreviewTextureView,
    val model: TemplateModel
) : IVideoPlayer {
    /**
     * Starts as Idle; reset returns here and release moves to End, and both of those states let
     * prepare run again.
     */
    private var state: VideoState = VideoState.Idle
    private var duration: Int = 0
    /**
     * Last known position, updated both by the view's time callback and by seek.
     */
    private var time: Int = 0
    override var timeUpdate: ((Int) -> Unit)? = null
    override var stateChangeListener: ((state: VideoState) -> Unit)? = null
    override var restartListener: (() -> Unit)? = null

    override fun onTimeUpdate(action: (Int) -> Unit) {
        timeUpdate = action
    }

    override fun setOnStateChangeListener(stateChange: (state: VideoState) -> Unit) {
        stateChangeListener = stateChange
    }

    override fun setOnRestartListener(restartListener: (() -> Unit)?) {
        this.restartListener = restartListener
    }

    override fun setLooper(looper: Boolean) {
        previewLayout.setLoop(looper)
    }

    override fun prepare() {
        // Guarded to Idle or End, so a second prepare does not register the view callbacks again
        // or queue another preload.
        if (state == VideoState.Idle || state == VideoState.End) {
            previewLayout.setEnableSound(enableSound)
            previewLayout.setTemplateModel(model)
            // Read after setTemplateModel so the view reports the duration for this model; it
            // stays 0 until prepare runs.
            duration = previewLayout.duration
            previewLayout.setOnRestartListener {
                restartListener?.invoke()
            }
            previewLayout.setOnStateChangeListener {
                // 4: the preview finished playing
                if (it == 4) {
                    state = VideoState.PlaybackCompleted
                    stateChangeCallback()
                }
            }
            previewLayout.onTimeUpdate {
                time = it
                timeUpdate?.invoke(time)
            }

            // The preload is deferred to the first global layout and the listener removes itself
            // at once, so it runs a single time per prepare on the executor from
            // getRenderExecutor; once internalPreLoad(1000) emits, the view is redrawn.
            previewLayout.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    previewLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    ExecutorServiceManager.newInstance().getRenderExecutor().execute {
                        previewLayout.internalPreLoad(1000)
                            .subscribe { previewLayout.initiativeInvalidate() }
                    }
                }
            })
            // The state becomes Prepared immediately, before the layout-triggered preload has
            // finished.
            state = VideoState.Prepared
            stateChangeCallback()
        }
    }

    private fun stateChangeCallback() {
        stateChangeListener?.invoke(state)
    }

    /**
     * Accepting PlaybackCompleted lets a finished preview be started again without calling
     * prepare.
     */
    override fun start() {
        if (state == VideoState.Prepared || state == VideoState.Paused ||
            state == VideoState.PlaybackCompleted
        ) {
            previewLayout.start()
            state = VideoState.Started
            stateChangeCallback()
        }
    }

    override fun pause() {
        if (state == VideoState.Started) {
            previewLayout.pause()
            state = VideoState.Paused
            stateChangeCallback()
        }
    }

    /**
     * Returns an already completed Completable in every state, even when the state rejects the
     * seek; time takes the requested value without waiting for the view.
     */
    override fun seek(time: Int): Completable {
        if (state == VideoState.Paused || state == VideoState.Started ||
            state == VideoState.Prepared || state == VideoState.PlaybackCompleted
        ) {
            this.previewLayout.seek(time)
            this.time = time
        }
        return Completable.complete()
    }

    override fun stop() {
        // Stop only pauses the view. Because start does not accept Stopped, playback resumes only
        // after reset or release followed by prepare, and a repeated stop notifies listeners
        // again.
        if (state == VideoState.Started || state == VideoState.Paused || state == VideoState.PlaybackCompleted || state == VideoState.Stopped) {
            this.previewLayout.pause()
            state = VideoState.Stopped
            stateChangeCallback()
        }
    }

    /**
     * Unconditional: resets the view and reports Idle from any state, which lets prepare run
     * again.
     */
    override fun reset() {
        this.previewLayout.reset()
        state = VideoState.Idle
        stateChangeCallback()
    }

    /**
     * Also unconditional; End still allows prepare with the same view and model.
     */
    override fun release() {
        previewLayout.release()
        state = VideoState.End
        stateChangeCallback()
    }

    override fun getCurrentTime(): Int {
        return time
    }

    override fun getDuration(): Int {
        return duration
    }

    override fun getCurrState(): VideoState {
        return state
    }

    override fun getTemplateModel(): TemplateModel {
        return model
    }

    /**
     * These two calls only forward to the view and leave the player's state and listeners
     * untouched.
     */
    override fun updateVolume() {
        previewLayout.updateVolume()
    }

    override fun uploadSound() {
        previewLayout.updateSound()
    }

}
