/*
 * No-argument callback that resumes a coroutine waiting for a Boolean with true, the only one of
 * these dialog callbacks that gives true.
 */
package com.jalvetec.kt.module.ai.ppt.vm

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class AIPointHelpViewModelShowNotEnoughTipDialogSuspendCoroutineClosure1x4(private val nextEvent: Continuation<Boolean>): Function0<Unit> {
    override fun invoke() {
        nextEvent.resume(true)
    }

}
