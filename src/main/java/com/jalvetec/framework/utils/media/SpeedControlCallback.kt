package com.jalvetec.framework.utils.media

/**
 * Paces a frame loop: preRender(pts) waits until the frame is due, one frame duration after the
 * previous one (the fixed playback rate when set, else the difference of the presentation times,
 * in µs). adjustSync restarts the timing from a frame; reset forgets it.
 */
class SpeedControlCallback {

    private var fixedFrameDurationUs = 0L
    private var prevPresentUs = NONE
    private var prevMonoUs = 0L

    fun setFixedPlaybackRate(fps: Int) {
        fixedFrameDurationUs = if (fps > 0) 1_000_000L / fps else 0L
    }

    fun preRender(presentationTimeUs: Long) {
        val now = nowUs()
        if (prevPresentUs == NONE) {
            prevPresentUs = presentationTimeUs
            prevMonoUs = now
            return
        }
        val frameDelta = if (fixedFrameDurationUs > 0) fixedFrameDurationUs
        else (presentationTimeUs - prevPresentUs).coerceIn(0L, MAX_FRAME_US)
        val due = prevMonoUs + frameDelta
        var t = now
        while (t < due - 100) {
            val sleepUs = (due - t).coerceAtMost(500_000L)
            try {
                Thread.sleep(sleepUs / 1000, ((sleepUs % 1000) * 1000).toInt())
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
                break
            }
            t = nowUs()
        }
        // A frame that comes late does not let the next ones catch up faster than the rate.
        prevMonoUs = maxOf(due, t)
        prevPresentUs = presentationTimeUs
    }

    fun adjustSync(presentationTimeUs: Long) {
        prevPresentUs = presentationTimeUs
        prevMonoUs = nowUs()
    }

    fun reset() {
        prevPresentUs = NONE
        prevMonoUs = 0L
    }

    private fun nowUs() = System.nanoTime() / 1000

    private companion object {
        const val NONE = Long.MIN_VALUE
        const val MAX_FRAME_US = 5_000_000L
    }
}
