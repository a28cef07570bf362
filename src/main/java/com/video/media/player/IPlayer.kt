/*
 * Common playback contract: load a file path, control playback, seek, and report duration and
 * state.
 */
package com.video.media.player

interface IPlayer {

    fun setDataSource(path: String)

    fun getDuration(): Long

    fun pause()

    fun start()

    fun stop()

    fun seekTo(timeMS : Long)

    fun release()

    val isPlaying : Boolean

    val isPause : Boolean
}
