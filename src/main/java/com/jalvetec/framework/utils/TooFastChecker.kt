package com.jalvetec.framework.utils

import android.os.SystemClock

/**
 * Guards against repeated taps: isTooFast(interval) is true when the last accepted call was less
 * than interval ms ago; otherwise the call is accepted and its time kept.
 */
class TooFastChecker {

    private var lastTime = 0L

    @JvmOverloads
    fun isTooFast(interval: Long = DEFAULT_INTERVAL): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastTime != 0L && now - lastTime < interval) {
            return true
        }
        lastTime = now
        return false
    }

    /** Forgets the last accepted call, so the next one is accepted at once. */
    fun cancel() {
        lastTime = 0L
    }

    companion object {
        const val DEFAULT_INTERVAL = 500L
    }
}
