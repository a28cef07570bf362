/*
 * Reads video metadata through MediaExtractor and MediaFormat. Extension properties pull width,
 * height, duration, frame rate and rotation from a format. preSyncTime moves an extractor to a
 * sync sample. getCorrectRotationVideoSize opens a file, reads its video track size and swaps the
 * sides for quarter-turn rotations, and getVideoRatio reduces a size to its smallest whole-number
 * ratio through gcd. The functions share no state; the one extractor created here is released in
 * its own finally block.
 */
package com.jalvetec.recordedit.util

import android.media.MediaExtractor
import android.media.MediaFormat
import android.util.Size

import com.jalvetec.base.generalutils.extensions.media.getRotationCompat
import com.jalvetec.base.generalutils.extensions.media.getVideoTrackFormat
import com.jalvetec.base.generalutils.extensions.media.getWidth
import com.jalvetec.base.generalutils.extensions.media.getHeight
import com.jalvetec.base.generalutils.extensions.media.setDataSourceCompat
import com.jalvetec.xlog.JalvetecLogger

/**
 * Format key read by rotation; when the key is absent, rotation reports 0.
 */
private const val KEY_ROTATION = "rotation-degrees"

val MediaFormat.width: Int
    get() {
        return this.getInteger(MediaFormat.KEY_WIDTH)
    }
val MediaFormat.height: Int
    get() {
        return this.getInteger(MediaFormat.KEY_HEIGHT)
    }

val MediaFormat.duration: Long
    get() {
        return this.getLong(MediaFormat.KEY_DURATION)
    }

val MediaFormat.fps: Int
    get() {
        // Returns 0 when getInteger throws, for example because the frame-rate key is missing or
        // is not stored as an integer.
        return try {
            this.getInteger(MediaFormat.KEY_FRAME_RATE)
        } catch (e: Exception) {
            0
        }
    }

val MediaFormat.rotation: Int
    get() {
        return if (this.containsKey(KEY_ROTATION))
            this.getInteger(KEY_ROTATION)
        else 0
    }

/**
 * Leaves the extractor on the sync sample at or before timeUs and returns that sample's time, so
 * later reads continue from there; a negative result means no sample is available and is logged
 * rather than thrown.
 */
fun MediaExtractor.preSyncTime(timeUs: Long): Long {
    this.seekTo(timeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
    this.sampleTime.let {
        if (it < 0) {
            val trackIndex = sampleTrackIndex
            // sampleTrackIndex is negative when there is no current sample, so the log then shows
            // a null duration.
            val duration = if (trackIndex >= 0) this.getTrackFormat(trackIndex).duration else null
            JalvetecLogger.e("Get pre sync time error.timeUs $timeUs duration $duration")
        }
        return it
    }
}


/**
 * Returns Size(1, 1) when the file has no video track; if an exception is caught, it returns
 * whatever width and height were set by then, 0 by 0 if reading failed early.
 */
fun getCorrectRotationVideoSize(path: String): Size {
    var width = 0
    var height = 0
    var extractor: MediaExtractor? = null
    try {
        extractor = MediaExtractor()
        extractor.setDataSourceCompat(path)
        val videoTrackFormat = extractor.getVideoTrackFormat() ?: return Size(1, 1)
        width = videoTrackFormat.getWidth()
        height = videoTrackFormat.getHeight()
        val rotation = videoTrackFormat.getRotationCompat(path)
        // A 1920x1080 track with rotation 90 becomes 1080x1920, the size as displayed.
        if (rotation == 90 || rotation == 270) {
            val temp = width
            width = height
            height = temp
        }
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        try {
            extractor?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return Size(width, height)
}

/**
 * Example: 1920x1080 has gcd 120, giving 16:9; any non-positive side falls back to 16:9.
 */
fun getVideoRatio(videoSize: Size): Pair<Int, Int> {
    if (videoSize.width > 0 && videoSize.height > 0) {
        val gcd = gcd(videoSize.width, videoSize.height)
        return Pair(videoSize.width / gcd, videoSize.height / gcd)
    }
    return Pair(16, 9)
}

private fun gcd(a: Int, b: Int): Int {
    // Euclid's method, traced for 1920 and 1080: (1080, 840) then (840, 240) then (240, 120) then
    // (120, 0), giving 120.
    return if (b == 0) a else gcd(b, a % b)
}
