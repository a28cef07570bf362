/*
 * Plays one uri on this view's own surface through a single MediaPlayer. Playback starts only when
 * three conditions all hold: start() was requested, the surface exists, and the player is
 * prepared, paused or completed. internalStart checks all three and is called from start(),
 * surfaceCreated and the prepared callback, so whichever of these comes last starts playback.
 * playerState mirrors the player's state machine so that start and stop are issued only where they
 * apply. After release() the player is null and every player call is skipped.
 */
package com.jalvetec.laihuabase.widget

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.jalvetec.xlog.JalvetecLogger
import java.io.IOException

/**
 * 基于SurfaceView和MediaPlayer简单封装的VideoView
 */
class LHVideoView : SurfaceView {

    /**
     * Completion callback; resetPlayer's completion handler forwards to it.
     */
    private var listener: ((mediaPlayer: MediaPlayer) -> Unit)? = null
    /**
     * Created with the view; becomes null only in release().
     */
    private var mediaPlayer: MediaPlayer? = MediaPlayer()
    /**
     * Length in milliseconds, copied from the player once it is prepared; it is 0 until then and
     * after every reset.
     */
    var duration: Int = 0
    /**
     * True between surfaceCreated and surfaceDestroyed; playback needs a surface to draw on.
     */
    private var isAvailable: Boolean = false
    /**
     * The caller's play request. start() sets it; pause() and playback completion clear it.
     */
    private var playWhenReady: Boolean = false

    /**
     * Codes for playerState: 0 is idle and 1 to 6 are the player states this class tracks.
     */
    private var STATE_IDEL = 0
    private val STATE_INITIALIZED = 0x01
    private val STATE_PREPARED = 0x02
    private val STATE_STARTED = 0x03
    private val STATE_PAUSED = 0x04
    private val STATE_STOPPED = 0x05
    private val STATE_PLAYBACKCOMPLETED = 0x06
    private var playerState = STATE_IDEL

    private var onBufferUpdateListener: ((mp: MediaPlayer?, percent: Int) -> Unit)? = null
    private var onPreparedListener: ((mediaPlayer: MediaPlayer?) -> Unit)? = null
    private var onErrorListener: ((mp: MediaPlayer?, what: Int, extra: Int) -> Unit)? = null
    private var onInfoListener: ((mp: MediaPlayer, what: Int, extra: Int) -> Boolean)? = null

    /**
     * The three constructors do the same wiring. Returning true from the error callback marks the
     * error as handled, so MediaPlayer does not also call the completion listener.
     */
    constructor(context: Context) : super(context) {
        mediaPlayer?.setOnErrorListener { mp, what, extra ->
            onErrorListener?.invoke(mp, what, extra)
            true
        }
        // Registers the player callbacks and puts the state in IDLE.
        resetPlayer()
        holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                isAvailable = true
                mediaPlayer?.setDisplay(holder)
                // Starts any start() request made before the surface existed.
                internalStart()
            }

            override fun surfaceChanged(
                holder: SurfaceHolder,
                format: Int,
                width: Int,
                height: Int
            ) {
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                // playWhenReady is left set, so if the surface is recreated surfaceCreated resumes
                // playback from PAUSED.
                isAvailable = false
                if (playerState == STATE_STARTED) {
                    mediaPlayer?.pause()
                    playerState = STATE_PAUSED
                }
            }

        })

    }

    /**
     * Same wiring as the single-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mediaPlayer?.setOnErrorListener { mp, what, extra ->
            onErrorListener?.invoke(mp, what, extra)
            true
        }
        resetPlayer()
        holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                isAvailable = true
                mediaPlayer?.setDisplay(holder)
                internalStart()
            }

            override fun surfaceChanged(
                holder: SurfaceHolder,
                format: Int,
                width: Int,
                height: Int
            ) {
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                isAvailable = false
                if (playerState == STATE_STARTED) {
                    mediaPlayer?.pause()
                    playerState = STATE_PAUSED
                }
            }

        })
    }

    /**
     * Same wiring as the single-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mediaPlayer?.setOnErrorListener { mp, what, extra ->
            onErrorListener?.invoke(mp, what, extra)
            true
        }
        resetPlayer()
        holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                isAvailable = true
                mediaPlayer?.setDisplay(holder)
                internalStart()
            }

            override fun surfaceChanged(
                holder: SurfaceHolder,
                format: Int,
                width: Int,
                height: Int
            ) {
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                isAvailable = false
                if (playerState == STATE_STARTED) {
                    mediaPlayer?.pause()
                    playerState = STATE_PAUSED
                }
            }

        })

    }

    fun setOnErrorListener(onErrorListener: ((mp: MediaPlayer?, what: Int, extra: Int) -> Unit)? = null) {
        this.onErrorListener = onErrorListener
    }

    fun setVideoUri() {

    }

    fun setOnInfoListener(onInfoListener: ((mp: MediaPlayer, what: Int, extra: Int) -> Boolean)? = null) {
        this.onInfoListener = onInfoListener
    }

    /**
     * Passed to the player whatever the current playerState is.
     */
    fun seekTo(msec: Int) {
        mediaPlayer?.seekTo(msec)
    }

    fun resume() {

    }

    /**
     * Only records the request if the player is not ready yet. For example, start() right after
     * setDataSource finds INITIALIZED and does nothing, and the prepared callback then calls
     * internalStart.
     */
    fun start() {
        playWhenReady = true
        internalStart()
    }

    /**
     * The state becomes PAUSED only if the player was started. The play request is cleared, so
     * only a later start() will start it again.
     */
    fun pause() {
        playWhenReady = false
        if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
            mediaPlayer?.pause()
        }
        if (playerState == STATE_STARTED) {
            playerState = STATE_PAUSED
        }
    }

    fun setOnPreparedListener(onPreparedListener: ((mediaPlayer: MediaPlayer?) -> Unit)? = null) {
        this.onPreparedListener = onPreparedListener
    }

    fun setOnCompleteListener(listener: (mp: MediaPlayer) -> Unit) {
        this.listener = listener
    }

    /**
     * Returns the player to IDLE and re-registers its callbacks. Each wrapper reads its lambda
     * field when it fires, so listeners set after this still take effect.
     */
    private fun resetPlayer() {
        playerState = STATE_IDEL
        duration = 0
        mediaPlayer?.run {
            reset()
            setOnCompletionListener {
                playerState = STATE_PLAYBACKCOMPLETED
                // Clearing the request stops a new surface from replaying the clip. An explicit
                // start() restarts from COMPLETED.
                playWhenReady = false
                listener?.invoke(it)
            }

            setOnPreparedListener { mp ->
                playerState = STATE_PREPARED
                this@LHVideoView.duration = mp.duration
                // Playback begins before the caller's prepared listener runs.
                internalStart()
                onPreparedListener?.invoke(mp)
            }

            setOnBufferingUpdateListener { mp, percent ->
                onBufferUpdateListener?.invoke(mp, percent)
            }

            setOnInfoListener { mp, what, extra ->
                onInfoListener?.invoke(mp, what, extra) ?: false
            }
        }
    }

    fun setOnBufferingUpdateListener(onBufferUpdateListener: ((mp: MediaPlayer?, percent: Int) -> Unit)? = null) {
        this.onBufferUpdateListener = onBufferUpdateListener
    }


    /**
     * Does nothing unless all three conditions hold. STARTED is set only when start() is actually
     * called on the player.
     */
    private fun internalStart() {
        if (playWhenReady && isAvailable()) {
            if (playerState == STATE_PREPARED || playerState == STATE_PAUSED || playerState == STATE_PLAYBACKCOMPLETED) {
                mediaPlayer?.start()
                playerState = STATE_STARTED
            }
        }
    }

    private fun isAvailable() = isAvailable

    /**
     * Order matters: reset, then setDataSource, then prepareAsync. On an IOException the player
     * stays idle, the error is logged and the error listener is notified.
     */
    fun setDataSource(uri: Uri) {
        try {
            resetPlayer()
            mediaPlayer?.setDataSource(context, uri)
            // Stays INITIALIZED until the prepared callback moves it to PREPARED.
            playerState = STATE_INITIALIZED
            mediaPlayer?.prepareAsync()//准备初始化MediaPlayer,并等待
        } catch (e: IOException) {
            JalvetecLogger.e("Set DataSource error ${e.localizedMessage}")
            // Reports the failure through the error listener with an IO code, as the player itself
            // would.
            onErrorListener?.invoke(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO)
        }
    }

    fun release() {
        mediaPlayer?.run {
            // stop() is called only in the states listed here; in IDLE or INITIALIZED only reset
            // and release run.
            if (playerState == STATE_PREPARED || playerState == STATE_STARTED ||
                playerState == STATE_PAUSED || playerState == STATE_PLAYBACKCOMPLETED) {
                stop()
            }
            reset()
            release()
        }
        // From here on every safe call on the player is skipped.
        mediaPlayer = null
    }

    /**
     * Only a started player can be paused.
     */
    fun canPause() = playerState == STATE_STARTED

    /**
     * Reports false while the surface is gone, even when a player exists.
     */
    fun isPlaying() = mediaPlayer != null && isAvailable && mediaPlayer!!.isPlaying


}
