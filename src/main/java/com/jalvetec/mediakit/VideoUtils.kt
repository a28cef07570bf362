/*
 * Extension properties that read MediaFormat keys, with fps and rotation falling back to 0 when
 * they cannot be read, plus a MediaExtractor helper that seeks to the previous sync sample and
 * retries 1000 microseconds later while no sample time is found.
 */
package com.jalvetec.mediakit

import android.media.MediaExtractor
import android.media.MediaFormat

const val KEY_ROTATION = "rotation-degrees"

val MediaFormat.width: Int
    get() {
        return getInteger(MediaFormat.KEY_WIDTH)
    }

val MediaFormat.height: Int
    get() {
        return getInteger(MediaFormat.KEY_HEIGHT)
    }

/**
 * @return 视频时长，单位：微秒
 */
val MediaFormat.duration: Long
    get() {
        return getLong(MediaFormat.KEY_DURATION)
    }

val MediaFormat.fps: Int
    get() {
        // Any exception from the frame-rate lookup, such as a missing key, yields 0.
        return try {
            getInteger(MediaFormat.KEY_FRAME_RATE)
        } catch (e: Exception) {
            0
        }
    }

val MediaFormat.mime: String?
    get() {
        return getString(MediaFormat.KEY_MIME)
    }

val MediaFormat.rotation: Int
    get() {
        return if (containsKey(KEY_ROTATION)) {
            getInteger(KEY_ROTATION)
        } else {
            0
        }
    }

internal var time = 0L

// 取样时间无效时，以 1000 微秒步进重新 seek；返回首次 seek 得到的取样时间
fun MediaExtractor.preSyncTime(timeUs: Long): Long {
    seekTo(timeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)//同步帧seekTo, 不是所有关键帧都是同步帧
    val sampleTime = sampleTime
    if (sampleTime < 0) {
        // The shared counter grows by 1000 for each failed seek across the recursion, and a seek
        // that lands on a sample resets it to 0.
        time += 1000
        preSyncTime(timeUs + 1000)
    } else {
        time = 0
    }
    return sampleTime
}
