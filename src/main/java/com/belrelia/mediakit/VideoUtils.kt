package com.belrelia.mediakit

import android.media.MediaExtractor
import android.media.MediaFormat
import com.orhanobut.logger.Logger

const val KEY_ROTATION: String = "rotation-degrees"
/**
 * Shared mutable state used only by preSyncTime as its retry offset; it is not thread-safe across
 * extractors.
 */
var time = 0L
fun getWidth(format: MediaFormat): Int = format.getInteger(MediaFormat.KEY_WIDTH)

fun getHeight(format: MediaFormat): Int = format.getInteger(MediaFormat.KEY_HEIGHT)

fun getDuration(format: MediaFormat): Long = format.getLong(MediaFormat.KEY_DURATION)

// 返回视频帧率 某些视频不存在此参数。
fun getFps(format: MediaFormat): Int {
    var fps = 0
    try {
        // getInteger throws when the key is absent, which is treated as fps 0.
        fps = format.getInteger(MediaFormat.KEY_FRAME_RATE)
    } catch (e: Exception) {
    }
    return fps
}

fun getMime(format: MediaFormat) = format.getString(MediaFormat.KEY_MIME)

// 获取旋转角度
fun getRotation(format: MediaFormat): Int {
    return if (format.containsKey(KEY_ROTATION)) {
        format.getInteger(KEY_ROTATION)
    } else 0
}

// 返回最近的一帧时间
fun preSyncTime(extractor: MediaExtractor, timeUs: Long): Long {
    extractor.seekTo(timeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
    val preSyncTime = extractor.sampleTime
    Logger.e("Get pre sync time timeUs $timeUs result $preSyncTime")
    // A negative sample time means the seek found no sample. The retry probes the requested time
    // plus 1000 us, recursing until a sample is found. The result of the recursion is returned in
    // place of the original negative value.
    if (preSyncTime < 0) {
        val retryTime = preSyncTime(extractor, timeUs + 1000)
        val format = extractor.getTrackFormat(extractor.sampleTrackIndex)
        Logger.e("Get pre sync time error.timeUs $timeUs duration ${getDuration(format)}")
        return retryTime
    } else {
        // 时间复原
        time = 0
    }
    return preSyncTime
}
