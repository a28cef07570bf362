/*
 * Describes one media source: its path, original duration, volume, speed, and a cut range given by
 * playStartTime and playEndTime. getDurationMs and hasCut both read that range. create builds an
 * instance from a network URL or from a local file, and for a file it reads the duration through
 * VideoDemuxer.
 */
package com.jalvetec.media.player

import com.jalvetec.media.video.mediaKit.VideoDemuxer

import java.io.File

/**
 * 媒体资源的信息
 */

 open class MediaInfo(
    open val path: String,
    open var originalDurationMs: Long,
    open var volume: Float = 1f,
    open var speed: Float = 1f,
    open var playStartTime: Long = 0,
    open var playEndTime: Long = 0
) {

    /**
     * 是否静音
     */
    open var isSilence = false

    /**
     * 视频播放是不是需要强行下循环
     */
    open var isLoop = false

    /**
     * 获得真实播放的时长范围
     */
    open fun getDurationMs():Long{
        // Only a positive end marks a cut range; for example, start 2000 and end 5000 give 3000
        // ms, while start 2000 and end 0 give originalDurationMs.
        if(playEndTime>0) {
            return playEndTime - playStartTime
        }
        return originalDurationMs
    }

    /**
     * 是不是剪切过得
     */
    fun hasCut() : Boolean {
        // A start equal to the end counts as uncut, so start 1000 with end 1000 returns false.
        return playStartTime!=playEndTime && playEndTime!=0L
    }

    companion object{
        /**
         * isLoop is applied to the created MediaInfo.
         */
        fun create(url : String, volume: Float = 1f, speed: Float = 1f, playStartTime: Long = 0L, playEndTime: Long = 0L,
                   isLoop: Boolean = false) : MediaInfo {
            return (if(Utils.isNetworkMediaSource(url)){
                //网络资源，时长未知，用 Long.MIN_VALUE 标记
                MediaInfo(
                    url, Long.MIN_VALUE, volume, speed, playStartTime,
                    playEndTime
                )
            }else {
                val file = File(url)
                if(file.isFile) {
                    MediaInfo(
                        path = url,
                        originalDurationMs = VideoDemuxer.getVideoDurationMs(url),
                        volume = volume,
                        speed = speed,
                        playStartTime = playStartTime,
                        playEndTime = playEndTime
                    )
                }else {
                    // A path that is neither a network source nor an existing regular file is
                    // rejected here, at creation time.
                    throw IllegalArgumentException("不支持这种类型的资源 $url")
                }
            }).also { it.isLoop = isLoop }
        }
    }
}
