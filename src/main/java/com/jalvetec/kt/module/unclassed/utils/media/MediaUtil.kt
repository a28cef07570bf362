/*
 * Reads video size, rotation, duration and frame rate with Android's MediaExtractor and
 * MediaMetadataRetriever. The size helpers swap width and height for 90° or 270° rotation, and
 * getVideoRatio reduces a size by its greatest common divisor. The duration helpers all go through
 * getMediaDurationUs, which either trusts the track's reported duration or, in exact mode, walks
 * the samples after the last sync point; the millisecond variants truncate by dividing by 1000.
 * Every path-taking helper except videoDimension catches exceptions, logs them and returns a
 * fallback such as 0, -1, null or a placeholder size.
 */
package com.jalvetec.kt.module.unclassed.utils.media

import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.util.Size

import com.jalvetec.base.generalutils.extensions.media.getDurationUs
import com.jalvetec.base.generalutils.extensions.media.getFrameRate
import com.jalvetec.base.generalutils.extensions.media.getRotationCompat
import com.jalvetec.base.generalutils.extensions.media.getTrackIndex
import com.jalvetec.base.generalutils.extensions.media.getVideoTrackFormat
import com.jalvetec.base.generalutils.extensions.media.setDataSourceCompat
import com.jalvetec.base.generalutils.extensions.media.height as trackHeight
import com.jalvetec.base.generalutils.extensions.media.width as trackWidth

import java.io.IOException

/**
 * Format key read by the rotation extension; when the key is absent, rotation is 0.
 */
private const val KEY_ROTATION = "rotation-degrees"

/**
 * Uses this file's width, height and rotation extensions. For example, a 1920x1080 track with
 * rotation 90 returns Pair(1080, 1920).
 */
@Throws(IOException::class)
fun videoDimension(videoPath: String): Pair<Int, Int> {
    val extractor = MediaExtractor()
    extractor.setDataSource(videoPath)

    var index = 0
    // Tracks are checked in index order and the first one whose MIME type starts with "video/" is
    // used; if none matches, an IOException is thrown after release.
    while (index < extractor.trackCount) {
        val trackFormat = extractor.getTrackFormat(index)
        if (trackFormat.getString(MediaFormat.KEY_MIME)?.startsWith("video/") == true) {
            val size = if (trackFormat.rotation == 90 || trackFormat.rotation == 270) {
                Pair(trackFormat.height, trackFormat.width)
            } else {
                Pair(trackFormat.width, trackFormat.height)
            }
            // Releases the extractor and returns from the first video track.
            extractor.release()
            return size
        }
        index++;
    }
    extractor.release()
    throw IOException("No video track.path $videoPath")
}

/**
 * width, height and duration read their keys with no fallback, unlike fps and rotation.
 */
val MediaFormat.width: Int
    get() {
        return getInteger(MediaFormat.KEY_WIDTH)
    }

val MediaFormat.height: Int
    get() {
        return getInteger(MediaFormat.KEY_HEIGHT)
    }

/**
 * KEY_DURATION is stored in microseconds.
 */
val MediaFormat.duration: Long
    get() {
        return getLong(MediaFormat.KEY_DURATION)
    }

/* 获得视频帧率 */
val MediaFormat.fps: Int
    get() {
        // Any exception, such as a missing key or a value stored as another type, yields 0.
        return try {
            getInteger(MediaFormat.KEY_FRAME_RATE)
        } catch (e: Exception) {
            0
        }
    }

val MediaFormat.rotation: Int
    get() {
        return if (containsKey(KEY_ROTATION)) {
            getInteger(KEY_ROTATION)
        } else 0
    }

/**
 * 获取音频的时长(ms)
 */
fun getAudioDurationMs(path: String): Long {
    // Sources starting with "http" (which includes https) use the overload that takes a header
    // map, here an empty one; local paths use the plain path overload. METADATA_KEY_DURATION is a
    // millisecond string, and a null value or any failure leaves 0.
    var duration: Long = 0L
    var retriever: MediaMetadataRetriever? = null
    try {
        retriever = MediaMetadataRetriever()
        if (path.startsWith("http")) {
            retriever.setDataSource(path, HashMap())
        } else {
            retriever.setDataSource(path)
        }
        duration =
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        // Release has its own try so that a failure there is only logged and the duration already
        // read is still returned.
        try {
            retriever?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return duration
}

/**
 * 获取视频的真实宽高, 对于旋转角度为 90 或 270 的视频，会对宽高自动进行交换处理
 */
fun getCorrectRotationVideoSize(path: String): Size {
    // Returns 1x1 when no video track is found, and 0x0 if the extractor throws before the
    // dimensions are read. A 1280x720 track with rotation 270 returns 720x1280.
    var width = 0
    var height = 0
    var extractor: MediaExtractor? = null
    try {
        extractor = MediaExtractor()
        extractor.setDataSourceCompat(path)
        val trackFormat =
            extractor.getVideoTrackFormat() ?: return Size(1, 1)
        width = trackFormat.trackWidth
        height = trackFormat.trackHeight
        val rotation = trackFormat.getRotationCompat(path)
        if (rotation == 90 || rotation == 270) {
            val temp = width
            width = height
            height = temp
        }
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        extractor?.release()
    }
    return Size(width, height)
}

/**
 * Euclid's algorithm, e.g. gcd(1920, 1080) → (1080, 840) → (840, 240) → (240, 120) → (120, 0) =
 * 120. gcd(0, 0) returns 1, so getVideoRatio never divides by zero.
 */
private fun gcd(a: Int, b: Int): Int {
    if (b == 0) {
        return if (a == 0) 1 else a
    }
    return gcd(b, a % b)
}

/**
 * 求宽高比
 */
fun getVideoRatio(videoSize: Size): Pair<Int, Int> {
    // A 1920x1080 size gives Pair(16, 9); a 0x0 size gives Pair(0, 0).
    val gcd = gcd(videoSize.width, videoSize.height)
    val widthRadio = videoSize.width / gcd
    val heightRadio = videoSize.height / gcd
    return Pair(widthRadio, heightRadio)
}

/**
 * 获取视频的真实时长(us)
 */
fun getVideoExactDurationUs(path: String): Long? {
    return getMediaDurationUs(path, "video/", true)
}

/**
 * 获取音频的真实时长(us)
 */
fun getAudioExactDurationUs(path: String): Long? {
    return getMediaDurationUs(path, "audio/", true)
}

/**
 * 获取视频的真实时长(ms)
 */
fun getVideoExactDurationMs(path: String): Long? {
    // Integer division truncates, e.g. 1,999,999 µs becomes 1999 ms; a null result passes through
    // as null.
    val v = getVideoExactDurationUs(path)
    return if (v != null) {
        v / 1000
    } else {
        null
    }
}

/**
 * 获取音频的真实时长(ms)
 */
fun getAudioExactDurationMs(path: String): Long? {
    val v = getAudioExactDurationUs(path)
    return if (v != null) {
        v / 1000
    } else {
        null
    }
}

/**
 * 获取视频的时长(us), 这里不精确计算时长
 */
fun getVideoDurationUs(path: String): Long? {
    return getMediaDurationUs(path, "video/", false)
}

/**
 * 获取视频的时长(ms)
 */
fun getVideoDurationMs(path: String): Long? {
    val v = getVideoDurationUs(path)
    return if (v != null) {
        v / 1000
    } else {
        null
    }
}

/**
 * 获取视频帧率
 */
fun getVideoFrameRate(path: String): Float {
    // First tries the capture frame rate from metadata and accepts only a positive value.
    // Otherwise it falls back to the video track's format frame rate, and returns -1 if neither
    // yields a value.
    var frameRate = -1F
    var retriever: MediaMetadataRetriever? = null
    try {
        retriever = MediaMetadataRetriever()
        retriever.setDataSource(path)
        frameRate =
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE)
                ?.toFloat() ?: -1F
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        try {
            retriever?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    if (frameRate > 0) {
        return frameRate
    }
    // Fallback path: reached when metadata gave no positive rate or parsing it threw.
    try {
        val extractor = MediaExtractor()
        extractor.setDataSource(path)
        val index = extractor.getTrackIndex("video/")
        if (index == -1) {
            extractor.release()
            return frameRate
        }
        frameRate = extractor.getTrackFormat(index).getFrameRate()?.toFloat() ?: -1F
        extractor.release()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return frameRate
}

/**
 * keyMine is the MIME prefix used to find the track; a missing track or any exception returns
 * null. In exact mode, the extractor seeks to the closest sync sample near the reported duration
 * and reads sample times until advance fails, so the result is the start time of the last sample.
 * For example, a reported 10,000,000 µs with a last sample at 9,966,666 returns 9,966,666.
 */
private fun getMediaDurationUs(path: String, keyMine: String, isExactDuration: Boolean): Long? {
    var extractor: MediaExtractor? = null
    try {
        extractor = MediaExtractor()
        extractor.setDataSource(path)
        val index = extractor.getTrackIndex(keyMine)
        if (index == -1) {
            extractor.release()
            return null
        }
        val trackFormat = extractor.getTrackFormat(index)
        var durationUs = trackFormat.getDurationUs()
        if (isExactDuration) {
            // Walk the samples after the last sync point to find the real end time
            extractor.selectTrack(index)
            // If the seek leaves no readable sample, sampleTime is -1 on the first pass and the
            // reported duration is kept.
            extractor.seekTo(durationUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
            var pts = 0L
            do {
                pts = extractor.sampleTime
                if (pts != -1L) {
                    durationUs = pts
                }
            } while (extractor.advance() && pts != -1L)
            extractor.release()
        } else {
            extractor.release()
        }
        return durationUs
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        try {
            extractor?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return null
}
