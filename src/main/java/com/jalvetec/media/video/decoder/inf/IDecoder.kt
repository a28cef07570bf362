/*
 * Declares what a video decoder offers: setup and release, a data source from a path or a Uri, the
 * output surface, seek settings, playback control, volume, looping and the current time.
 * setDatasource and seek are suspend functions, so they must be called from a coroutine.
 */
package com.jalvetec.media.video.decoder.inf

import android.net.Uri
import android.view.Surface
import com.google.android.exoplayer2.SeekParameters

interface IDecoder {
    /**
     * 初始化
     * */
    fun init()
    /**
     * 释放资源
     * */
    fun release()
    /**
     * 设置数据
     * */
    suspend fun setDatasource(file: String)

    suspend fun setDatasource(uri: Uri)
    /**
     * 设置目标surface对象
     * */
    fun setSurface(surface: Surface?)
    /**
     * 设置seek参数
     * */
    fun setSeekParams(params : SeekParameters)
    /**
     * 重置解码器资源
     * */
    fun reset()

    fun start()
    fun pause()
    fun stop()

    suspend fun seek(timeMs: Long)
    fun isPlaying(): Boolean

    fun setVolume(volume: Float)

    fun setVideoLoop(loop: Boolean)
    fun getCurrTimeMs(): Long
}
