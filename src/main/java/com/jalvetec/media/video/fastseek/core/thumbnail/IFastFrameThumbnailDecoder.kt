package com.jalvetec.media.video.fastseek.core.thumbnail

import android.content.Context
import android.graphics.Bitmap
import com.jalvetec.media.video.fastseek.bean.PreviewData

/**
 * Thumbnail decoding for a set of imported videos, looked up by path or by video id.
 */
interface IFastFrameThumbnailDecoder {

    /**
     * 初始化预览解码器
     * @param frameThumbnailWH Int 可用于剪辑界面预览缩略图的WH大小
     */
    fun importVideosInitialize(context: Context, videoPaths: List<String>
                               , frameThumbnailWH: Int
                               , useExactFrameMode: Boolean
                               , onThumbnailUpdateListener : (Long) -> Unit)

    /**
     * 启动预览解码器
     * @param started Function0<Unit>? 异步启动预览解码器线程, 这些方法执行完成之后才回调
     */
    fun start(started: (() -> Unit)? = null)

    /**
     * 获取缓存中找离findFrameTimeUs最接近的帧缩略图 (使用完Bitmap之后一定要释放掉)
     * @param videoPath String 视频路径
     * @param findFrameTimeUs Long 找寻的帧的位置 微秒
     * @return Bitmap? 找到的帧缓存, 或者null
     */
    fun getNearFrameThumbnailCache(videoPath: String, findFrameTimeUs: Long): Bitmap?

    /**
     * 获取缓存中找离findFrameTimeUs最接近的帧缩略图 (使用完Bitmap之后一定要释放掉)
     * @param videoId Int 视频VideoId
     * @param findFrameTimeUs Long 找寻的帧的位置 微秒
     * @return Bitmap? 找到的帧缓存, 或者null
     */
    fun getNearFrameThumbnailCache(videoId: Int, findFrameTimeUs: Long): Bitmap?

    /**
     * 获取缓存中找离findFrameTimeUs最接近的帧缩略图
     * @param videoPath String 视频路径
     * @param findFrameTimeUs Long 找寻的帧的位置 微秒
     * @return PreviewData? 原始YUV数据
     */
    fun getNearFrameThumbnailPreviewDataCache(videoPath: String, findFrameTimeUs: Long): PreviewData?

    /**
     * 获取缓存中找离findFrameTimeUs最接近的帧缩略图
     * @param videoId Int 视频VideoId
     * @param findFrameTimeUs Long 找寻的帧的位置 微秒
     * @return PreviewData? 原始YUV数据
     */
    fun getNearFrameThumbnailPreviewDataCache(videoId: Int, findFrameTimeUs: Long): PreviewData?

    /**
     * 停止预览解码引擎, 释放掉所有资源
     */
    fun stopAndRelease()

    /**
     * 是否初始化
     */
    fun isInitialized(): Boolean

    /**
     * 是否进入精确帧模式
     */
    fun isExactFrameMode(): Boolean

}
