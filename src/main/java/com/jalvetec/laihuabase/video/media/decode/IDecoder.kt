/*
 * Lifecycle contract for decoders, plus seeking and play-time updates that pace decoding.
 */
package com.jalvetec.laihuabase.video.media.decode

interface IDecoder {
    fun prepare()
    fun start()
    fun pause()
    fun stop()
    fun release()
    fun seekTo(timeUs: Long)

    fun update(timeUs: Long):Boolean

    fun isPlaying(): Boolean

}
