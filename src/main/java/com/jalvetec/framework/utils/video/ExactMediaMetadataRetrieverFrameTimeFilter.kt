package com.jalvetec.framework.utils.video

import kotlin.math.abs

/**
 * Predicate over frame times in microseconds; with fps 0 every time passes, otherwise only times
 * within 10 000 µs (10 ms) of fpsPerFrameTime, e.g. 33 333 passes 40 000 but not 45 000.
 */
internal class ExactMediaMetadataRetrieverFrameTimeFilter(private val fps: Int, private val fpsPerFrameTime: Long) : (Long) -> Boolean {
    // Accepts every frame time when fps is unknown, otherwise only times within 10ms of the per-frame time
    override fun invoke(time: Long): Boolean =
        fps == 0 || abs(fpsPerFrameTime - time) < 10 * 1000
}
