/*
 * Plays a time window of a template sound through one MediaPlayer, using a ValueAnimator as the
 * clock that repeats or ends the window and reports progress. Calls go in order: setDataSource,
 * then subscribing to prepare, then start, followed by pause, resume, stop, reset or release.
 * mState gates each public call. The animator's listeners drive the private internalStart,
 * internalPause and internalStop, so the player follows the animation.
 */
package com.jalvetec.kt.module.creative.editor.utils

import android.animation.Animator
import android.animation.ValueAnimator
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import com.jalvetec.kt.module.creative.editor.utils.player.AudioPlayer
import com.jalvetec.kt.module.creative.editor.utils.player.IAudioPlayer
import com.jalvetec.kt.module.entity.local.creative.tempalte.Sound
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Completable

class MusicPlayer : IAudioPlayer {

    lateinit var filePath : String
    var duration: Int = 0
    override var startTime = 0
    override var endTime = 0
    private lateinit var sound: Sound
    private val mediaPlayer = MediaPlayer()
    private var animator: ValueAnimator? = null
    /**
     * Lifecycle state checked before each public action; stop leaves it Stopped, which prepare
     * does not accept, so reset back to Idle must come first.
     */
    var mState = AudioPlayer.State.Idle
    /**
     * Read when the animator is built and on prepare; when true the window repeats instead of
     * stopping at its end.
     */
    var isLoop = true
    /**
     * Receives the playback position in steps of 100 ms from the animator's update listener.
     */
    var progressCallback: ((Int) -> Unit)? = null
    private var currentPosition : Int = 0

    override fun updateTime(time: Int) {

    }

    /**
     * Must run before prepare and updateVolume, as both use the lateinit fields set here.
     */
    fun setDataSource(sound: Sound) {
        this.sound = sound
        filePath = CacheMgr.getResourceCachePath(sound.url)
        startTime = 0
        // A result of 0 means the length could not be read.
        duration = getAudioDurationMs(filePath)
        JalvetecLogger.d("musicplayer duration = $duration ")
        // Window bounds arrive in seconds, so a playStartTime of 1.5 gives startTime 1500 ms.
        startTime = (sound.playStartTime * 1000).toInt()
        endTime = (sound.playEndTime * 1000).toInt()
        mediaPlayer.setDataSource(filePath)
    }

    override fun prepare(): Completable {
        // Only Idle or End start a new preparation; any other state returns an already completed
        // Completable without touching the player. The work inside create runs on each
        // subscription, not when prepare is called.
        return if (mState == AudioPlayer.State.Idle
            || mState == AudioPlayer.State.End) {
            // Completes from the prepared listener and errors from the error listener if
            // preparation fails.
            Completable.create { emitter ->
                mediaPlayer.reset()
                // Reset clears any earlier source, so the path is set again before preparing.
                mediaPlayer.setDataSource(filePath)
                // Returning true marks the error handled, and state goes back to Idle so prepare
                // can be tried again.
                mediaPlayer.setOnErrorListener { _, what, extra ->
                    mState = AudioPlayer.State.Idle
                    emitter.tryOnError(IllegalStateException("MediaPlayer error $what, $extra"))
                    true
                }
                mediaPlayer.prepareAsync()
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

    override fun seekTo(time: Int) : Completable{
        currentPosition = time
        return internalSeek(time)
    }

    private fun internalSeek(time: Int) : Completable{
        return Completable.create { emitter ->
            mediaPlayer.setOnSeekCompleteListener {
                JalvetecLogger.d("musicplayer seek complete current pos ${mediaPlayer.currentPosition}")
                emitter.onComplete()
            }
            JalvetecLogger.d("musicplayer seek")
            mediaPlayer.seekTo(time)
            // Stops when the duration is known and the target is at or past it, e.g. duration
            // 30000 with time 30000; with duration 0 the range is empty and this never fires.
            if (duration in 1..time) {
                stop()
            }
        }
    }

    override fun start() {
        if (mState == AudioPlayer.State.Prepared
            || mState == AudioPlayer.State.Paused
            || mState == AudioPlayer.State.PlaybackCompleted){
            startAnim()
        }
    }

    private fun internalStart() {
        mediaPlayer.start()
        mState = AudioPlayer.State.Started
    }

    private fun startAnim() {
        // The animation lasts the window length in ms, e.g. startTime 2000 and endTime 8000
        // animate from 0 to 6000 over 6000 ms.
        val values = intArrayOf(0, endTime - startTime)
        val duration = values[1]
        // Drops the previous animator first so two clocks never drive the same player.
        cancel()
        animator = ValueAnimator.ofInt(*values)
        animator?.run {
            setDuration(duration.toLong())
            if (isLoop) {
                repeatMode = ValueAnimator.RESTART
                repeatCount = ValueAnimator.INFINITE
            }
            addUpdateListener {
                val currentPosition = mediaPlayer.currentPosition
                // Progress in steps of 100 ms, so a position of 2350 reports 23.
                val s = currentPosition / 100
                // Once the clip end is reached, jump back to the clip start and restart
                if (currentPosition >= endTime) {
                    // Qualified because ValueAnimator has its own pause inside run; this pauses
                    // the player and cancels this animator, and a fresh one starts once the seek
                    // completes.
                    this@MusicPlayer.pause()
                    seekTo(startTime).subscribe {
                        startAnim()
                    }
                }
                progressCallback?.invoke(s)
            }
            addListener(object : android.animation.Animator.AnimatorListener{
                // Each loop of the animator pauses, rewinds to startTime and plays again once the
                // seek completes.
                override fun onAnimationRepeat(animation: Animator) {
                    internalPause()
                    seekTo(startTime).subscribe {
                        internalStart()
                    }
                }

                // Reached only when a non-looping animation finishes, since cancel removes the
                // listeners before cancelling.
                override fun onAnimationEnd(animation: Animator) {
                    internalStop()
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationStart(animation: Animator) {
                    internalStart()
                }

            })
            // Inside run this is the animator's own start, which fires onAnimationStart and so
            // internalStart.
            start()
        }
    }

    fun addProgressCallback(progressCallback: ((Int) -> Unit)?) {
        this.progressCallback = progressCallback
    }

    private fun cancel() {
        // Listeners are removed first so cancelling does not fire onAnimationEnd and stop the
        // player.
        animator?.removeAllListeners()
        animator?.cancel()
    }

    fun stop() {
        if (mState == AudioPlayer.State.Paused
            || mState == AudioPlayer.State.Started
            || mState == AudioPlayer.State.PlaybackCompleted){
            cancel()
            internalStop()
        }
    }

    private fun internalStop() {
        mediaPlayer.stop()
        JalvetecLogger.d("musicplayer stop ")
        mState = AudioPlayer.State.Stopped
    }

    override fun pause() {
        if (mState == AudioPlayer.State.Started) {
            cancel()
            internalPause()
        }
    }
    fun resume() {
        if (mState == AudioPlayer.State.Paused) {
            // start builds a new animator, whose clock begins again from 0.
            start()
        }
    }

    private fun internalPause() {
        mediaPlayer.pause()
        mState = AudioPlayer.State.Paused
    }

    fun reset() {
        mediaPlayer.reset()
        cancel()
        mState = AudioPlayer.State.Idle
    }

    /**
     * mState is left unchanged, and a released MediaPlayer cannot be prepared again.
     */
    override fun release() {
        mediaPlayer.release()
        cancel()
    }

    override fun updateVolume() {
        // sound.volume is a 0 to 100 percentage scaled to 0..1, so 80 gives 0.8 on both channels.
        val volume = sound.volume * 1.0f /  100
        mediaPlayer.setVolume(volume, volume)
    }

    fun setVolume(volume: Int) {
        val volume1 = volume * 1.0f /  100
        mediaPlayer.setVolume(volume1, volume1)
    }

    companion object {
        /**
         * Reads the duration metadata in ms and gives 0 when it is absent; the retriever is
         * released even if reading throws.
         */
        fun getAudioDurationMs(path: String): Int {
            val mmr = MediaMetadataRetriever()
            try {
                mmr.setDataSource(path)
                val duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                return duration?.toInt() ?: 0
            } finally {
                mmr.release()
            }
        }
    }
}
