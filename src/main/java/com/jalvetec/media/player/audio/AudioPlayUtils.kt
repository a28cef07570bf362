/*
 * Drives one shared MediaPlayer for audio and tracks its playback in a small state machine. Every
 * prepare path goes through setMediaPlayer, which resets the player, installs listeners and calls
 * prepareAsync. The prepared listener then starts playback by itself and moves the state to
 * Playing. pause, play and continuePlay act only from the states they expect, and stop or release
 * return the state to NotInit. The player object is created once and reused after each reset.
 */
package com.jalvetec.media.player.audio

import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import com.jalvetec.xlog.JalvetecLogger

object AudioPlayUtils {

    enum class State {
        NotInit, Prepare, Pause, Playing, Complete
    }

    private val mediaPlayer: MediaPlayer by lazy {
        MediaPlayer()
    }

    /**
     * Listeners run before the new value is stored, so reading mState inside onPlayStatChange
     * still gives the old state. Setting the same value again fires nothing.
     */
    var mState: State = State.NotInit
        private set(value) {
            if (field != value) {
                onPlayStatChange?.invoke(value)
            }
            field = value
        }

    var onPlayStatChange: ((state: State) -> Unit)? = null

    private var mediaDurationCallback: ((duration: Int) -> Unit)? = null

    private var onPlayCompleteListener: (() -> Unit)? = null

    fun isPlaying(): Boolean {
        return mState == State.Playing
    }

    fun isInitialized(): Boolean {
        return mState != State.NotInit
    }

    /**
     * Stored so that setMediaPlayer can apply it to every new source, including when changeVolume
     * ran before any source was set.
     */
    private var volume = 1.0f

    fun setMediaDurationCallback(callback: ((duration: Int) -> Unit)?) {
        this.mediaDurationCallback = callback
    }

    fun setOnPlayCompleteCallback(callback: (() -> Unit)?) {
        this.onPlayCompleteListener = callback
    }

    fun prepareMusic(source: String): Boolean {
        return setMediaPlayer(dataSourceInvoke = {
            JalvetecLogger.d("music source $source")
            it.setDataSource(source)
        })
    }

    private fun prepareRawMusic(source: AssetFileDescriptor): Boolean {
        return setMediaPlayer(dataSourceInvoke = {
            JalvetecLogger.d("music source $source")
            it.setDataSource(source.fileDescriptor, source.startOffset, source.length)
        })
    }

    private fun setMediaPlayer(
        onPreparedListener: ((mp: MediaPlayer, duration: Int) -> Unit)? = null,
        dataSourceInvoke: (mp: MediaPlayer) -> Unit
    ): Boolean {
        mediaPlayer.reset()
        // Runs once async preparation finishes. The duration is reported first, then the extra
        // hook (such as a seek), and only then does playback start.
        mediaPlayer.setOnPreparedListener {
            JalvetecLogger.d("music duration ${mediaPlayer.duration}")
            mediaDurationCallback?.invoke(mediaPlayer.duration)
            onPreparedListener?.invoke(mediaPlayer, mediaPlayer.duration)
            mediaPlayer.start()
            mState = State.Playing
        }
        mediaPlayer.setOnCompletionListener {
            onPlayCompleteListener?.invoke()
            mState = State.Complete
        }

        try {
            dataSourceInvoke.invoke(mediaPlayer)
            mediaPlayer.setVolume(volume, volume)
            // Prepare is set before prepareAsync so that if prepareAsync throws, the catch below
            // replaces it with NotInit.
            mState = State.Prepare
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
            // A failed source is reported as NotInit, so play() will not call start() on a
            // player that never prepared.
            mState = State.NotInit
            return false
        }
        return true
    }

    fun pause() {
        if (mState == State.Playing) {
            mediaPlayer.pause()
            mState = State.Pause
        }
    }

    fun seeTo(ms: Int) {
        mediaPlayer.seekTo(ms)
    }

    fun resume() {
        play()
    }

    fun play() {
        // From Pause, playback goes on at the current position. From Complete, start() plays the
        // track again. NotInit, Prepare and Playing are left unchanged.
        if (mState == State.Pause) {
            continuePlay()
        } else if (mState == State.Complete) {
            mediaPlayer.start()
            mState = State.Playing
        }
    }

    fun continuePlay() {
        if (mState == State.Pause) {
            mediaPlayer.start()
            mState = State.Playing
        }
    }

    fun playAudio(audioPath: String) {
        prepareMusic(audioPath)
    }

    fun playAudio(audioPath: String, playStartMs: Long) {
        // The seek runs inside the prepared hook, so it happens before start(). The Long offset is
        // cut to Int.
        setMediaPlayer(onPreparedListener = { mp, _ ->
            mp.seekTo(playStartMs.toInt())
        }, dataSourceInvoke = { it.setDataSource(audioPath) })
    }

    /**
     * 播放Raw Raw文件资源
     */
    fun playRawAudio(assetFileDescriptor: AssetFileDescriptor) {
        prepareRawMusic(assetFileDescriptor)
    }

    fun release() {
        // onPlayStatChange is not cleared here, and the player object stays for reuse.
        stop()
        onPlayCompleteListener = null
        mediaDurationCallback = null
    }

    fun stop() {
        mediaPlayer.reset()
        mState = State.NotInit
    }

    /**
     * @param volume 0.0-1.0
     */
    fun changeVolume(volume: Float) {
        this.volume = volume
        mediaPlayer.setVolume(volume, volume)
    }

    /**
     * Both read the player directly, whatever mState is.
     */
    fun playDuration(): Int {
        return mediaPlayer.duration
    }

    fun currentPlayPosition(): Int {
        return mediaPlayer.currentPosition
    }

}
