/*
 * Success callback that logs the user's aiPoints and then resumes a coroutine waiting for a
 * nullable UserEntity with the non-null entity it got.
 */
package com.jalvetec.kt.module.ai.ppt.vm

import com.jalvetec.cls.CLSLogger
import com.jalvetec.kt.module.entity.http.user.UserEntity
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class AIPointHelpViewModelGetAiPointInfoHelpUserEntityClosure2x1x1(private val continuation: Continuation<UserEntity?>): Function1<UserEntity, Unit> {
    override fun invoke(it: UserEntity) {
        CLSLogger.writeToLog("开始获取用户的剩余AI点数 成功 ${it.aiPoints}")
        continuation.resume(it)
    }
}
