/*
 * Makes android.os.CountDownTimer restartable: start cancels any running timer and builds a new
 * one with the current listener. The listener gets a finished flag, the total duration and the
 * remaining time.
 */
package com.jalvetec.framework.utils.time

import android.os.CountDownTimer

class CountDownTimerExt {
    var currentMillisUntilFinished: Long = 0L
    private var timer: CountDownTimer? = null
    private var tickListener: ((Boolean, Long, Long) -> Unit)? = null
    private fun countDownTimer(
        millisInFuture: Long,
        countDownInterval: Long,
        tickListener: ((Boolean, Long, Long) -> Unit)? = null
    ) =
        object : CountDownTimer(millisInFuture, countDownInterval) {

            override fun onTick(millisUntilFinished: Long) {
                currentMillisUntilFinished = millisUntilFinished
                tickListener?.invoke(false, millisInFuture, millisUntilFinished)
            }

            override fun onFinish() {
                // On finish the third argument is the full duration, not zero, and
                // currentMillisUntilFinished keeps its last tick value.
                tickListener?.invoke(true, millisInFuture, millisInFuture)
            }
        }

    fun setTickListener(tickListener: ((Boolean, Long, Long) -> Unit)) {
        this.tickListener = tickListener
    }

    fun start(millisInFuture: Long, countDownInterval: Long) {
        timer?.let {
            it.cancel()
        }
        timer = null
        // The listener is captured here, so setTickListener must be called before start to affect
        // this run.
        timer = countDownTimer(millisInFuture, countDownInterval, tickListener)
        timer?.start()
    }

    fun cancel() {
        timer?.cancel()
    }
}
