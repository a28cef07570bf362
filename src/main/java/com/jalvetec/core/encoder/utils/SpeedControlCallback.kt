package com.jalvetec.core.encoder.utils

/**
 * Paces frame output: [preRender] sleeps until the frame's presentation time (microseconds) has
 * come, measured from the first frame after [reset]; a fixed rate set by [setFixedPlaybackRate]
 * replaces the frame times by a steady interval.
 */
class SpeedControlCallback {
    private var fixedFrameDurationUsec = 0L
    private var prevPresentUsec = 0L
    private var prevMonoUsec = 0L
    private var loopReset = true

    fun setFixedPlaybackRate(fps: Int) {
        fixedFrameDurationUsec = if (fps > 0) 1_000_000L / fps else 0L
    }

    fun reset() {
        loopReset = true
    }

    fun preRender(presentationTimeUsec: Long) {
        if (loopReset) {
            prevPresentUsec = presentationTimeUsec
            prevMonoUsec = System.nanoTime() / 1000
            loopReset = false
            return
        }
        var frameDelta = if (fixedFrameDurationUsec != 0L) fixedFrameDurationUsec else presentationTimeUsec - prevPresentUsec
        if (frameDelta < 0) frameDelta = 0
        else if (frameDelta > 5_000_000L) frameDelta = 5_000_000L
        val desiredUsec = prevMonoUsec + frameDelta
        var nowUsec = System.nanoTime() / 1000
        while (nowUsec < desiredUsec - 100) {
            val sleepMs = (desiredUsec - nowUsec) / 1000
            try {
                if (sleepMs > 0) Thread.sleep(sleepMs) else Thread.sleep(0, ((desiredUsec - nowUsec) * 1000).toInt())
            } catch (e: InterruptedException) {
                return
            }
            nowUsec = System.nanoTime() / 1000
        }
        prevMonoUsec += frameDelta
        prevPresentUsec += frameDelta
    }
}
