/*
 * Turns a result callback into a resumed coroutine, handing back the coin list when the result
 * succeeded and its data passes isValid, and null otherwise.
 */
package com.jalvetec.kt.module.ai.ppt.vm

import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.pay.CoinEntity
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class AIPointHelpViewModelGetAiPointBuyListSuspendCoroutineSubscribeClosure1x1(private val next: Continuation<List<CoinEntity>?> ) : Function1<ResultData<List<CoinEntity>>, Unit> {
    override fun invoke(t: ResultData<List<CoinEntity>>) {
        // Each branch returns right after its single resume, so the continuation is resumed only
        // once per call.
        if (!t.isSuccess()) return next.resume(null)
        // A successful result whose data fails isValid still falls through to null.
        if (t.data.isValid()) {
            return next.resume(t.data)
        }
        next.resume(null)
    }

}
