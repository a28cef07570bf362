/*
 * Every 20 ms, writes the first five colon-separated fields of getDHMSSFormat for the remaining
 * time into five TextViews; finishing does nothing, so the last values stay shown.
 */
package com.jalvetec.standard.ui.vip

import android.os.CountDownTimer
import android.widget.TextView
import com.jalvetec.framework.utils.getDHMSSFormat

class MetaVipCenterActivityPromotionTimeLeftTimer(
    millisInFuture: Long,
    private val tvs: ArrayList<TextView>
) : CountDownTimer(millisInFuture, 20) {
    override fun onTick(millisUntilFinished: Long) {
        val time = getDHMSSFormat(millisUntilFinished).split(":")
        for (i in 0 until 5) {
            tvs[i].text = time[i]
        }
    }

    override fun onFinish() {

    }
}
