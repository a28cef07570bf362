/*
 * Declares the contract for a player that plays a list of media sources as one sequence. Sources
 * can be set from URLs, from MediaInfo values or from a list. Several controls come in two forms:
 * one for the whole timeline, and one aimed at a source by its index, such as seekTo with a time
 * in that source's own original timeline, setVolume and setSpeed. Output goes to a Surface passed
 * to setSurface, which is declared to throw IllegalArgumentException. Playback is driven through
 * prepareAsync (non-blocking), play, pause, stop and release. State, preparation, seek, error,
 * size, progress and frame events each have their own listener setter, and removeAllListeners is
 * declared to remove all of them. Both seekTo forms default isExact to true. getActualSeekToResult
 * may return null.
 */
package com.jalvetec.media.player

import android.view.Surface

import com.jalvetec.media.player.listener.OnErrorListener
import com.jalvetec.media.player.listener.OnPlayerDurationUpdatedListener
import com.jalvetec.media.player.listener.OnPlayerStateChangedListener
import com.jalvetec.media.player.listener.OnPreparedListener
import com.jalvetec.media.player.listener.OnSeekChangeListener
import com.jalvetec.media.player.listener.OnVideoFrameRenderListener
import com.jalvetec.media.player.listener.OnVideoSizeChangeListener

/**
 * 通用播放器接口
 */
interface IMultiMediaPlayer {

    //================ 对音视频资源的控制 ==========================

    /**
     * 总时长
     */
    fun getTotalDurationMs(): Long

    /**
     * 当前已经播放的时长
     */
    fun getCurrentDurationMs(): Long

    /**
     * 设置 surface
     */
    @Throws(IllegalArgumentException::class)
    fun setSurface(surface: Surface)

    /**
     * 播放器引擎是否处于正在播放的状态
     */
    fun isPlaying(): Boolean

    /**
     * 设置播放器的音量
     */
    fun setVolume(volume: Float)

    /**
     * 播放器是否静音
     */
    fun isMute(): Boolean

    /**
     * Mute state is read back through isMute; whole-player volume is set through
     * setVolume(volume), and a single source's volume through setVolume(mediaSourcesIndex,
     * volume).
     */
    fun setMute(mute: Boolean)

    /**
     * 播放速度
     */
    fun setSpeed(speed: Float)

    /**
     * 开始播放
     */
    fun play()

    /**
     * 暂停
     */
    fun pause()

    /**
     * 停止
     */
    fun stop()

    /**
     * 准备（异步非阻塞）
     */
    fun prepareAsync()

    /**
     * 跳转到<br/>
     * @param timeMs 跳转到的播放时间
     * @param isExact 是否需要精确的 seek
     */
    fun seekTo(timeMs: Long, isExact: Boolean = true)

    /**
     * 设置对应轨道是否启用
     */
    fun setMediaTrackEnable(track_type: Int, enable: Boolean)

    /**
     * 释放播放器
     */
    fun release()

    /**
     * 添加播放器的状态变化回调
     */
    fun setOnPlayerStateChangedListener(listener: OnPlayerStateChangedListener)

    /**
     * 添加准备的回调
     */
    fun setOnPreparedListener(listener: OnPreparedListener)

    /**
     * 添加 seek 变化的回调
     */
    fun setOnSeekChangeListener(listener: OnSeekChangeListener)

    /**
     * 添加错误的回调
     */
    fun setOnErrorListener(listener: OnErrorListener)

    /**
     * 播放资源尺寸变化的回调
     */
    fun setOnVideoSizeChangeListener(listener: OnVideoSizeChangeListener)

    /**
     * 播放时间变化回调
     */
    fun setOnPlayerDurationUpdatedListener(listener: OnPlayerDurationUpdatedListener)

    /**
     * 视频帧解码渲染回调
     */
    fun setOnVideoFrameRenderListener(listener: OnVideoFrameRenderListener)

    /**
     * 移除所有的事件回调
     */
    fun removeAllListeners()


    //================ 对资源列表的操作 =================

    /**
     * 获得当前的状态
     */
    fun getPlayerState(): PlayerState?

    /**
     * 手动通过 url 设置资源
     */
    fun setMediaInfoSources(vararg concatUrls: String)

    /**
     * 快捷的方式设置资源
     */
    fun setMediaInfoSources(vararg concatMediaInfos: MediaInfo)

    /**
     * 自定义资源的方式
     */
    fun setMediaInfoSources(concatMediaInfoList: List<MediaInfo>)

    /**
     * 获取资源的集合
     */
    fun getMediaInfos(): List<MediaInfo>

    /**
     * 获得对应下标的已播放时间
     */
    fun getCurrentDuration(mediaIndex: Int): Long

    /**
     * 当前正在播放的是哪个
     */
    fun getCurrentMediaSourcesIndex(): Int

    /**
     * 其他内部操作的标识名称
     */
    fun getPlayerTrackName(): String

    /**
     * Sets the value that getPlayerTrackName returns; the interface declares no uniqueness or
     * format rule for the name.
     */
    fun setPlayerTrackName(name: String)

    /**
     * 跳转到指定数组下的某项时间
     * @param mediaSourcesIndex 当前是播放可集合里的第几个参数
     * @param realTimeMs 在视频原始时间的毫秒数
     */
    fun seekTo(mediaSourcesIndex: Int, realTimeMs: Long, isExact: Boolean = true)

    /**
     * 设置音频资源的音量
     */
    fun setVolume(mediaSourcesIndex: Int, volume: Float)

    /**
     * 设置速度
     */
    fun setSpeed(mediaSourcesIndex: Int, speed: Float)


    /**
     * 获取指定时间实际 seek 到的结果
     * @param timeMs 需要获得的时间的 index 位置
     * @return 第一个参数代表桢的内容长度，第二参数代表这一次读取到的时间，第三个参数代表下一次时间
     */
    fun getActualSeekToResult(timeMs: Long): Triple<Int, Long, Long>?
}
