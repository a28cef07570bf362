/*
 * Counts down an offer once a second, writing the formatted remaining time into four text views,
 * and asks the fragment to hide the countdown when it finishes.
 */
package com.jalvetec.standard.ui.vip.fragment

import android.os.CountDownTimer
import android.widget.TextView
import com.jalvetec.framework.utils.getDHMSSFormat

class VipFragmentOfferCountDownTimer internal constructor(countdownTime: Long, private val tvs: ArrayList<TextView>, private val fragment: VipFragment) : CountDownTimer(countdownTime, 1000) {


    override fun onTick(millisUntilFinished: Long) {
        val time = getDHMSSFormat(millisUntilFinished)
        val split = time.split(":")
        // Needs at least four colon-separated parts and four views; fewer throws an
        // IndexOutOfBoundsException.
        for (index in 0..3){
            tvs[index].text = split[index]
        }
    }

    override fun onFinish() {
        fragment.hideCountDownTime()
    }
}
