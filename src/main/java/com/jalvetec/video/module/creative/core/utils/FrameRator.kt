package com.jalvetec.video.module.creative.core.utils

import android.os.SystemClock

/**
 * Counts rendered frames: [addFrameStamp] once a frame; [frameRate] is the number of frames
 * stamped within the last second, while started.
 */
class FrameRator {

    private val mStamps = ArrayDeque<Long>()
    private var mRunning = false

    val frameRate: Int
        get() = synchronized(mStamps) {
            drop(SystemClock.elapsedRealtime())
            mStamps.size
        }

    fun start() {
        mRunning = true
    }

    fun addFrameStamp() {
        if (!mRunning) return
        val now = SystemClock.elapsedRealtime()
        synchronized(mStamps) {
            mStamps.addLast(now)
            drop(now)
        }
    }

    fun stop() {
        mRunning = false
        synchronized(mStamps) { mStamps.clear() }
    }

    private fun drop(now: Long) {
        while (mStamps.isNotEmpty() && now - mStamps.first() > 1000) mStamps.removeFirst()
    }
}
