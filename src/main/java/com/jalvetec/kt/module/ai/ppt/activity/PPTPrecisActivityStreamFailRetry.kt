/*
 * Runs generatePPTMarkdown only when timeShield.inShield(100) is false, calling newShield first.
 */
package com.jalvetec.kt.module.ai.ppt.activity

internal class PPTPrecisActivityStreamFailRetry(private val activity: PPTPrecisActivity):()-> Unit {
    override fun invoke() {
        if(!activity.timeShield.inShield(100)){
            activity.timeShield.newShield()
            activity.generatePPTMarkdown()
        }
    }
}
