/*
 * Counts down once per second, writing the first four colon-separated fields of getDHMSSFormat
 * into the four given TextViews, then asks the activity to hide the countdown when time runs out.
 */
package com.jalvetec.standard.ui.vip

import android.os.CountDownTimer
import android.widget.TextView
import com.jalvetec.framework.utils.getDHMSSFormat

class MetaVipCenterActivityOfferCountDownTimer(millisInFuture: Long, private val tvs: ArrayList<TextView>, private val activity: MetaVipCenterActivity) :
    CountDownTimer(millisInFuture, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        val time = getDHMSSFormat(millisUntilFinished).split(":")
        for (i in 0 until 4) {
            tvs[i].text = time[i]
        }
    }

    override fun onFinish() {
        activity.hideCountDownTime()
    }
}
