/*
 * Countdown timer that, on each tick, formats the remaining milliseconds and writes five
 * colon-separated fields into the five given text views.
 */
package com.jalvetec.standard.ui.vip

import android.os.CountDownTimer
import android.widget.TextView
import com.jalvetec.framework.utils.getDHMSSFormat

class VIPCenterActivityPromotionTimeLeftTimer(private val tvs: ArrayList<TextView>, private val msTime: Long,
                               millisInFuture: Long, countDownInterval: Long
) :
    CountDownTimer(millisInFuture, countDownInterval) {
    override fun onFinish() {
    }

    override fun onTick(millisUntilFinished: Long) {
        // Assumes the formatted string splits into at least five fields and that tvs holds at
        // least five views; if either has fewer, this throws IndexOutOfBoundsException.
        val timeArr = getDHMSSFormat(millisUntilFinished).split(":")
        for (i in 0..4) {
            tvs[i].text = timeArr[i]
        }
    }
}
