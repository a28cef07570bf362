/*
 * Bridges a success-and-intent callback to a suspended caller: it logs when success is true, then
 * resumes with the flag and drops the intent.
 */
package com.jalvetec.kt.module.ai.ppt.vm

import android.content.Intent
import com.jalvetec.cls.CLSLogger
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class AIPointHelpViewModelWaitBuyVipResultClosure2x1(private val next: Continuation<Boolean>) : (Boolean, Intent?) -> Unit {

    override fun invoke(success: Boolean, intent: Intent?) {
        if (success) {
            CLSLogger.writeToLog("开通vip成功 -> ")
        }
        next.resume(success)
    }
}
