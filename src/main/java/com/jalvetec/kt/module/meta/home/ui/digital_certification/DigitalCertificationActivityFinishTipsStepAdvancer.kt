/*
 * Callback that ignores its string argument and increments the activity's mStep once per call.
 */
package com.jalvetec.kt.module.meta.home.ui.digital_certification

class DigitalCertificationActivityFinishTipsStepAdvancer(private val activity: DigitalCertificationActivity) : (String) -> Unit {
    override fun invoke(it: String) {
        activity.mStep++
    }
}
