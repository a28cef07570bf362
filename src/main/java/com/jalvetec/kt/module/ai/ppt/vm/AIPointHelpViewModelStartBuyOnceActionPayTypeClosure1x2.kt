/*
 * Adapts a pay-type callback into a coroutine continuation, so the suspended caller resumes with
 * whichever pay type the callback receives.
 */
package com.jalvetec.kt.module.ai.ppt.vm

import com.jalvetec.kt.module.ai.ppt.dialog.AIPointBuyOncePayDialog
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class AIPointHelpViewModelStartBuyOnceActionPayTypeClosure1x2(private val next: Continuation<AIPointBuyOncePayDialog.PayType>) : (AIPointBuyOncePayDialog.PayType) -> Unit {

    override fun invoke(payType: AIPointBuyOncePayDialog.PayType) {
        next.resume(payType)
    }
}
