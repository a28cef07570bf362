/*
 * No-argument callback that resumes a coroutine waiting for a Boolean with false, the same
 * behaviour as the 1x2 callback.
 */
package com.jalvetec.kt.module.ai.ppt.vm

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class AIPointHelpViewModelShowNotEnoughTipDialogSuspendCoroutineClosure1x3(private val nextEvent: Continuation<Boolean>): Function0<Unit> {
    override fun invoke() {
        nextEvent.resume(false)
    }

}
