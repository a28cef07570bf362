/*
 * No-argument callback that resumes a coroutine waiting for a nullable Boolean with null, unlike
 * the sibling callbacks here that resume with false or true.
 */
package com.jalvetec.kt.module.ai.ppt.vm

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class AIPointHelpViewModelShowNotEnoughTipDialogSuspendCoroutineClosure1x1(private val nextEvent: Continuation<Boolean?>): Function0<Unit> {
    override fun invoke() {
        nextEvent.resume(null)
    }

}
