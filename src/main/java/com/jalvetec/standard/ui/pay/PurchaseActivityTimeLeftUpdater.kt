package com.jalvetec.standard.ui.pay

import android.widget.TextView
import com.jalvetec.framework.utils.getHMSFormat
import kotlin.math.abs

internal class PurchaseActivityTimeLeftUpdater(private val tvList: ArrayList<TextView>) :
    (Long) -> Unit {
    override fun invoke(value: Long) {
        // hours, minutes and seconds go to the three text views in order
        val layoutTime = getHMSFormat(abs(value))
        val timeL = layoutTime.split(":")
        // Assumes three parts separated by colons; fewer parts would throw.
        for (i in 0..2) {
            tvList[i].text = timeL[i]
        }
    }
}
