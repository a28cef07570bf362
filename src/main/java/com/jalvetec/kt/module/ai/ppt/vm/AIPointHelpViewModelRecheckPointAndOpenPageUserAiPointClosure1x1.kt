/*
 * Success callback that logs the user's aiPoints, posts the integer event 590114 on the default
 * RxBus, and then resumes a coroutine waiting for an Int with that point count.
 */
package com.jalvetec.kt.module.ai.ppt.vm

import com.jalvetec.cls.CLSLogger
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.kt.module.entity.http.user.UserEntity
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class AIPointHelpViewModelRecheckPointAndOpenPageUserAiPointClosure1x1(private val continuation: Continuation<Int?>): Function1<UserEntity, Unit> {
    override fun invoke(it: UserEntity) {
        CLSLogger.writeToLog("开始获取用户的剩余AI点数 成功 ${it.aiPoints}")
        RxBus.getDefault().send(590114)
        continuation.resume(it.aiPoints)
    }
}
