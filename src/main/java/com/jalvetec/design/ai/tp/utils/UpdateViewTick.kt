/*
 * Runs a runnable on the main thread over and over: each handled message runs it and immediately
 * re-posts itself with zero delay. Calling pause removes the pending message, resume posts it
 * again and stop also drops the runnable.
 */
package com.jalvetec.design.ai.tp.utils

import android.os.Handler
import android.os.Looper
import android.os.Message

import com.jalvetec.xlog.JalvetecLogger

class UpdateViewTick {
    private val msgWhat = 1
    private var runnable: Runnable? = null
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == msgWhat) {
                runnable?.run()
                // A zero delay queues the next run behind the messages already waiting on the main
                // looper.
                sendEmptyMessageDelayed(msgWhat, 0)
                JalvetecLogger.i("更新一次")
            }
        }
    }

    fun start(runnable: Runnable) {
        this.runnable = runnable
        handler.sendEmptyMessage(msgWhat)
        JalvetecLogger.i("开始")
    }

    fun stop() {
        JalvetecLogger.i("结束")
        handler.removeCallbacksAndMessages(null)
        runnable = null
    }

    fun pause() {
        // The runnable is kept, so a later resume continues with the same one.
        handler.removeCallbacksAndMessages(null)
    }

    fun resume() {

        handler.sendEmptyMessage(msgWhat)
    }
}
