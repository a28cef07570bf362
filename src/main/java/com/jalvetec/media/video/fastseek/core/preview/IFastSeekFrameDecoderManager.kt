/*
 * Declares the decoder manager contract: import video paths to initialize, start the engine, then
 * seek and receive preview frames through a listener until stopAndRelease.
 */
package com.jalvetec.media.video.fastseek.core.preview

import android.content.Context
import java.io.IOException

/**
 * Default arguments declared here apply to calls through this interface; overriding
 * implementations cannot declare their own defaults.
 */
interface IFastSeekFrameDecoderManager {

    /**
     * 初始化
     */
    @Throws(IOException::class, IllegalAccessException::class)
    fun importVideosInitialize(context: Context, videoPaths: List<String>, preloadCallback: ((Int) -> Unit)? = null)


    /**
     * 初始化
     */
    fun importVideosInitialize(context: Context, videoPaths: List<String>, preloadError:()->Unit, preloadCallback: ((Int) -> Unit)? = null)

    /**
     * 判断是否初始化
     */
    fun isInitialized(): Boolean

    /**
     * 设置解帧调试信息
     */
    fun setDebugCallback(debugCallback: ((Any?, Int?, Int?, Int?) -> Unit)? = null)

    /**
     * seek到指定位置，实时预览使用
     * @param videoIndex 要定位的视频索引
     * @param timeUs seek到的时间戳
     */
    fun seekTo(videoIndex: Int, timeUs: Long)


    /**
     * 获取当前处理的视频索引
     */
    fun getCurrentVideoIndex(): Int

    /**
     * 判断引擎是否启动
     */
    fun isRunning(): Boolean

    /**
     * 设置预览帧回调
     */
    fun setOnSeekToPreviewFrameChangeListener(listener: (Int?, Long?, Any?)->Unit)

    /**
     * 开启解帧引擎
     */
    fun start(started: (()->Unit)? = null)

    /**
     * Stops the engine and drops the core; in the implementation, start then fails until a new
     * importVideosInitialize succeeds.
     */
    fun stopAndRelease()
}
