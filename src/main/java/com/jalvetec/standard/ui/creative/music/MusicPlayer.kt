/*
 * Plays one cached sound file through a MediaPlayer, limited to a start-to-end window in
 * milliseconds and optionally looped. setDataSource resolves the file and the window, prepare
 * readies the player asynchronously, and start hands control to a ValueAnimator whose length
 * equals the window. The animator's listeners start, pause, seek and stop the player. mState
 * mirrors the player's lifecycle and gates prepare, start, stop, pause and resume.
 */
package com.jalvetec.standard.ui.creative.music

import android.animation.Animator
import android.animation.ValueAnimator
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer

import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.model.Sound
import com.jalvetec.laihuabase.utils.player.AudioPlayer
import com.jalvetec.laihuabase.utils.player.IAudioPlayer
import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.Completable

class MusicPlayer : IAudioPlayer {

    lateinit var filePath: String

    /**
     * Changed only by prepare, reset and the internal* methods; release leaves it as it was.
     */
    var mState: AudioPlayer.State

    internal val mediaPlayer: MediaPlayer

    var isLoop = true

    private var animator: ValueAnimator? = null

    /**
     * Length of the file in ms, read from its metadata; it stays 0 until setDataSource, and 0
     * turns off the end-of-file check in internalSeek.
     */
    var duration = 0

    private var currentPosition = 0

    private lateinit var sound: Sound

    /**
     * Window bounds in ms, converted from the sound's seconds in setDataSource; the animator runs
     * for endTime - startTime.
     */
    override var startTime = 0

    override var endTime = 0

    private var progressCallback: ((progress: Int) -> Unit)? = null

    companion object {
        /**
         * Reads the duration tag as ms; the retriever is released in finally even when
         * setDataSource or parsing throws.
         */
        fun getAudioDurationMs(path: String): Int {
            val mmr = MediaMetadataRetriever()
            try {
                mmr.setDataSource(path)
                val duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                return duration.toInt()
            } finally {
                mmr.release()
            }
        }
    }

    init {
        mState = AudioPlayer.State.Idle
        mediaPlayer = MediaPlayer()
    }

    override fun updateTime(time: Int) {

    }

    fun setDataSource(sound: Sound) {
        this.sound = sound
        filePath = CacheMgr.getAudioFilePath(sound.url)
        startTime = 0
        duration = getAudioDurationMs(filePath)
        JalvetecLogger.d("musicplayer duration = $duration ")
        // Converts seconds to ms, e.g. a playStartTime of 1.5 gives 1500.
        startTime = (sound.playStartTime * 1000f).toInt()
        endTime = (sound.playEndTime * 1000f).toInt()
        // prepare resets the player and sets this path again, so prepare is still needed before
        // start.
        mediaPlayer.setDataSource(filePath)
    }

    override fun prepare(): Completable {
        // Only Idle, End or Stopped need a fresh reset and prepare; in any other state the Completable
        // completes at once without touching the player.
        return if (mState == AudioPlayer.State.Idle || mState == AudioPlayer.State.End || mState == AudioPlayer.State.Stopped) {
            Completable.create { emitter ->
                mediaPlayer.reset()
                mediaPlayer.setDataSource(filePath)
                mediaPlayer.setOnErrorListener { _, what, extra ->
                    mState = AudioPlayer.State.Idle
                    emitter.tryOnError(IllegalStateException("MediaPlayer error $what, $extra"))
                    // Returning true marks the error as handled, so MediaPlayer skips its
                    // completion callback; tryOnError drops the error if the Completable has
                    // already finished or been disposed.
                    true
                }
                mediaPlayer.prepareAsync()
                // isLoop is copied here; a later change reaches only the animator until the next
                // prepare.
                mediaPlayer.isLooping = isLoop
                mState = AudioPlayer.State.Preparing
                mediaPlayer.setOnPreparedListener {
                    JalvetecLogger.d("musicplayer prepare ")
                    mState = AudioPlayer.State.Prepared
                    emitter.onComplete()
                }
            }
        } else {
            Completable.complete()
        }

    }

    override fun seekTo(time: Int): Completable {
        currentPosition = time
        return internalSeek(time)
    }

    private fun internalSeek(time: Int): Completable {
        return Completable.create { emitter ->
            mediaPlayer.setOnSeekCompleteListener {
                JalvetecLogger.d("musicplayer seek complete current pos " + mediaPlayer.currentPosition)
                emitter.onComplete()
            }
            JalvetecLogger.d("musicplayer seek")
            mediaPlayer.seekTo(time)
            // When the length is known, a seek at or past the end stops playback, e.g. duration
            // 30000 and time 30000; a duration of 0 never falls in 1..time.
            if (duration in 1..time) {
                stop()
            }
        }
    }

    override fun start() {
        if (mState == AudioPlayer.State.Prepared || mState == AudioPlayer.State.Paused || mState == AudioPlayer.State.PlaybackCompleted) {
            // Playback itself begins in the animator's onAnimationStart.
            startAnim()
        }
    }

    internal fun internalStart() {
        mediaPlayer.start()
        mState = AudioPlayer.State.Started
    }

    internal fun startAnim() {
        // The animator is the clock for the window, e.g. startTime 2000 and endTime 8000 give a
        // 6000 ms run.
        val duration = endTime - startTime
        // The old animator's listeners are stripped first, so its end callback cannot stop the
        // player that is about to restart.
        cancel()
        animator = ValueAnimator.ofInt(0, duration)
        animator?.let { anim ->
            anim.duration = duration.toLong()
            if (isLoop) {
                anim.repeatMode = ValueAnimator.RESTART
                anim.repeatCount = ValueAnimator.INFINITE
            }
            anim.addUpdateListener {
                val position = mediaPlayer.currentPosition
                // Progress is in tenths of a second, e.g. position 4350 gives 43.
                val progress = position / 100
                // Past the end point: jump back to the start point and restart
                if (position >= endTime) {
                    // pause() cancels this animator, so a fresh one is built after the seek to
                    // startTime completes.
                    pause()
                    seekTo(startTime).subscribe {
                        startAnim()
                    }
                }
                progressCallback?.invoke(progress)
            }
            anim.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                    // Each loop pass pauses the player, rewinds it to startTime and resumes it.
                    internalPause()
                    seekTo(startTime).subscribe {
                        internalStart()
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Reached only without looping, once the window has fully played.
                    internalStop()
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationStart(animation: Animator) {
                    internalStart()
                }
            })
            anim.start()
        }
    }

    fun getProgressCallback(): ((progress: Int) -> Unit)? {
        return progressCallback
    }

    fun setProgressCallback(progressCallback: ((progress: Int) -> Unit)?) {
        this.progressCallback = progressCallback
    }

    /**
     * Like the setter, this replaces the single stored callback rather than adding another.
     */
    fun addProgressCallback(progressCallback: ((progress: Int) -> Unit)?) {
        this.progressCallback = progressCallback
    }

    private fun cancel() {
        animator?.let {
            it.removeAllListeners()
            it.cancel()
        }
    }

    fun stop() {
        if (mState == AudioPlayer.State.Paused || mState == AudioPlayer.State.Started || mState == AudioPlayer.State.PlaybackCompleted) {
            // Listeners are removed before cancelling, so the animator's end callback does not run
            // internalStop a second time.
            cancel()
            internalStop()
        }
    }

    internal fun internalStop() {
        mediaPlayer.stop()
        JalvetecLogger.d("musicplayer stop ")
        mState = AudioPlayer.State.Stopped
    }

    override fun pause() {
        if (mState == AudioPlayer.State.Started) {
            // With the animator cancelled, the loop and end-point checks stop while paused; resume
            // builds a new one through start.
            cancel()
            internalPause()
        }
    }

    fun resume() {
        if (mState == AudioPlayer.State.Paused) {
            start()
        }
    }

    internal fun internalPause() {
        mediaPlayer.pause()
        mState = AudioPlayer.State.Paused
    }

    fun reset() {
        mediaPlayer.reset()
        cancel()
        mState = AudioPlayer.State.Idle
    }

    override fun release() {
        mediaPlayer.release()
        cancel()
    }


    override fun updateVolume() {
        // Volume is a percent, e.g. 80 gives 0.8f on both channels. sound is lateinit, so
        // setDataSource must run first.
        val v = sound.volume * 1.0f / 100
        mediaPlayer.setVolume(v, v)
    }

    fun setVolume(volume: Int) {
        val v = volume * 1.0f / 100
        mediaPlayer.setVolume(v, v)
    }

}
