/*
 * Error callback that logs the failure, prints the stack trace and resumes a coroutine waiting for
 * an Int with null instead of a point count.
 */
package com.jalvetec.kt.module.ai.ppt.vm

import com.jalvetec.cls.CLSLogger
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class AIPointHelpViewModelRecheckPointAndOpenPageUserAiPointClosure1x2(private val continuation: Continuation<Int?>): Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        CLSLogger.writeToLog("获取用户的剩余AI点数 失败 1")
        it.printStackTrace()
        continuation.resume(null)
    }
}
