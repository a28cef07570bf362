/*
 * Defines the multi-clip player contract: clip sources, preparation and transport controls, global
 * and per-clip volume and speed, seeking, muting, player state, a track name, and registration of
 * listeners for preparation, duration updates, video size, errors, seeks and state changes.
 */
package com.jalvetec.recordedit.play

import android.view.Surface
import com.jalvetec.recordedit.operation.PlayerState
import com.jalvetec.recordedit.play.listener.OnErrorListener
import com.jalvetec.recordedit.play.listener.OnPlayerDurationUpdatedListener
import com.jalvetec.recordedit.play.listener.OnPlayerStateChangedListener
import com.jalvetec.recordedit.play.listener.OnPreparedListener
import com.jalvetec.recordedit.play.listener.OnSeekChangeListener
import com.jalvetec.recordedit.play.listener.OnVideoSizeChangeListener
import com.jalvetec.video.module.creative.core.record.MediaInfo

interface IMultiMediaPlayer {

    fun setVolume(volume: Float)

    fun setVolume(mediaSourcesIndex: Int, volume: Float)

    /**
     * In ExoMultiMediaPlayerImpl this is the player position divided by that clip's speed.
     */
    fun getCurrentDuration(mediaIndex: Int): Long

    val currentMediaSourcesIndex: Int

    fun setSpeed(speed: Float)

    fun setSpeed(mediaSourcesIndex: Int, speed: Float)

    fun isPlaying(): Boolean

    @Throws(IllegalArgumentException::class)
    fun setSurface(surface: Surface)

    fun setOnPlayerDurationUpdatedListener(listener: OnPlayerDurationUpdatedListener)

    fun setOnPreparedListener(listener: OnPreparedListener)

    fun setOnVideoSizeChangeListener(listener: OnVideoSizeChangeListener)

    fun setOnErrorListener(listener: OnErrorListener)

    fun setOnSeekChangeListener(listener: OnSeekChangeListener)

    fun setOnPlayerStateChangedListener(listener: OnPlayerStateChangedListener)

    fun prepareAsync()

    fun play()

    fun pause()

    fun stop()

    fun release()

    fun getCurrentDurationMs() : Long

    /**
     * Exact seeking is the default; ExoMultiMediaPlayerImpl switches to closest-sync seeking when
     * isExact is false.
     */
    fun seekTo(timeMs : Long, isExact : Boolean = true)

    val totalDurationMs : Long

    fun getMediaInfos() : List<MediaInfo>

    fun setMediaInfoSources(concatMediaInfoList : List<MediaInfo>)

    var isMute : Boolean

    fun getPlayerState(): PlayerState

    fun getPlayerTrackName() : String

    fun setPlayerTrackName(name : String)
}
