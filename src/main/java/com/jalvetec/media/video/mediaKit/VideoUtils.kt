package com.jalvetec.media.video.mediaKit

import android.media.MediaExtractor
import android.media.MediaFormat

const val KEY_ROTATION =  "rotation-degrees"

/**
 * Shared mutable state for preSyncTime across all extractors; not safe when called from several
 * threads.
 */
var time = 0L

fun MediaFormat.getWidth(): Int {
    return getInteger(MediaFormat.KEY_WIDTH)
}

fun MediaFormat.getHeight(): Int {
    return getInteger(MediaFormat.KEY_HEIGHT)
}

fun MediaFormat.getDuration(): Long {
    return getLong(MediaFormat.KEY_DURATION)
}

fun MediaFormat.getFps(): Int {
    // Tracks without a frame-rate key report 0, which callers treat as unknown.
    return try {
        getInteger(MediaFormat.KEY_FRAME_RATE)
    } catch (e: Exception) {
        0
    }
}

fun MediaFormat.getMime(): String? {
    return getString(MediaFormat.KEY_MIME)
}

fun MediaFormat.getRotation(): Int {
    return if (containsKey(KEY_ROTATION)) {
        getInteger(KEY_ROTATION)
    } else {
        0
    }
}

/**
 * Seeks to the key frame at or before timeUs and returns its time.
 */
fun preSyncTime(extractor: MediaExtractor, timeUs: Long): Long {
    extractor.seekTo(timeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
    val sampleTime = extractor.sampleTime
    // A negative sample time means no sample at that position, so the search retries 1000 us later
    // than the requested time, and the caller gets the time the retry found.
    return if (sampleTime < 0) {
        preSyncTime(extractor, timeUs + 1000)
    } else {
        // Resets the retry offset once a sample is found.
        time = 0
        sampleTime
    }
}
