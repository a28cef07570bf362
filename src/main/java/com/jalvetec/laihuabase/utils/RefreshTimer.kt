/*
 * Repeats a Runnable on a java.util.Timer thread at a fixed period. init must be called first, to
 * store the runnable and create the timer. runWithFPS or runWithMs then schedule it, and are
 * ignored while already running. stop cancels and discards the timer, so init is needed again
 * before any restart.
 */
package com.jalvetec.laihuabase.utils

import java.util.Timer
import java.util.TimerTask

/**
 * @Description: 基于Timer的计时器
 */
class RefreshTimer {
    private val ONE_SEC = 1000
    private var refreshTimer: Timer? = null
    private var timerTask: TimerTask? = null
    private var isTimerRunning = false
    private var timerRunnable: Runnable? = null
    /**
     * 初始化计时器
     */
    fun init(runnable: Runnable) {
        this.timerRunnable = runnable
        if(refreshTimer == null) {
            refreshTimer = Timer()
        }
    }
    /**
     * 开始按照帧率进行重复定时执行,自定义执行频率
     * @param fps
     */
    fun runWithFPS(fps:Int) {
        // Integer division: 60 fps gives 16 ms, and an fps of 0 throws ArithmeticException.
        runWithMs(ONE_SEC / fps)
    }

    fun runWithMs(refreshIntervalTime:Int) {
        if (refreshTimer == null || isTimerRunning) {
            return
        }
        timerTask = object : TimerTask() {
            override fun run() {
                // The flag lets stop suppress a tick even if the task has already been dispatched.
                if (isTimerRunning) {
                    timerRunnable?.run()
                }
            }
        }
        isTimerRunning = true
        // The first run comes one interval after scheduling, not immediately.
        refreshTimer?.schedule(timerTask, refreshIntervalTime.toLong(), refreshIntervalTime.toLong())
    }

    /**
     * 取消计时器
     */
    fun stop() {
        isTimerRunning = false
        timerTask?.cancel()
        timerTask = null
        refreshTimer?.cancel()
        refreshTimer?.purge()
        refreshTimer = null
    }

}
