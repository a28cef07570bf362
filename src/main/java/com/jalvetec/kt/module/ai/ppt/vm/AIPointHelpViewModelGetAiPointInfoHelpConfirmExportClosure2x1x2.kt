/*
 * No-argument callback that resumes a coroutine waiting for a Boolean with true; the 2x1x1
 * counterpart resumes with false.
 */
package com.jalvetec.kt.module.ai.ppt.vm

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class AIPointHelpViewModelGetAiPointInfoHelpConfirmExportClosure2x1x2(private val continuation: Continuation<Boolean>) : Function0<Unit> {
    override fun invoke() {
        continuation.resume(true)
    }

}
