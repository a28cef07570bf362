/*
 * No-argument callback that resumes a coroutine waiting for an AIPointBuyOncePayDialog.PayType
 * with null, so along this path no pay type reaches the caller.
 */
package com.jalvetec.kt.module.ai.ppt.vm

import com.jalvetec.kt.module.ai.ppt.dialog.AIPointBuyOncePayDialog
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class AIPointHelpViewModelStartBuyOnceActionPayTypeClosure1x1(private val next: Continuation<AIPointBuyOncePayDialog.PayType?>) : Function0<Unit> {
    override fun invoke() {
        next.resume(null)
    }

}
