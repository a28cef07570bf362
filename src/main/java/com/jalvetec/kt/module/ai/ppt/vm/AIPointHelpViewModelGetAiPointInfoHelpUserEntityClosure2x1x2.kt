/*
 * Error callback that logs a fixed failure message, prints the stack trace and resumes a coroutine
 * waiting for a UserEntity with null. Callers must therefore read null as a failed fetch.
 */
package com.jalvetec.kt.module.ai.ppt.vm

import com.jalvetec.cls.CLSLogger
import com.jalvetec.kt.module.entity.http.user.UserEntity
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class AIPointHelpViewModelGetAiPointInfoHelpUserEntityClosure2x1x2(private val continuation: Continuation<UserEntity?>): Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        CLSLogger.writeToLog("获取用户的剩余AI点数 失败 1")
        it.printStackTrace()
        continuation.resume(null)
    }
}
