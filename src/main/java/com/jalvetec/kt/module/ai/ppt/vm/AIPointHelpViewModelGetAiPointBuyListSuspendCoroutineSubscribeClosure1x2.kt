/*
 * Resumes a coroutine waiting for a coin list with null on any Throwable and drops the exception,
 * so errors reach the caller as a plain null.
 */
package com.jalvetec.kt.module.ai.ppt.vm

import com.jalvetec.kt.module.entity.http.pay.CoinEntity
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class AIPointHelpViewModelGetAiPointBuyListSuspendCoroutineSubscribeClosure1x2(private val next: Continuation<List<CoinEntity>?> ) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        next.resume(null)
    }
}
