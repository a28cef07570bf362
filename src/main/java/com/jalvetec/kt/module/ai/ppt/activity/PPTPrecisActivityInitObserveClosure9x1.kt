/*
 * Suspend block, run with a coroutine scope, that forwards the captured payment result and the
 * activity to the view model's pay-status-change handler.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import com.jalvetec.kt.module.entity.http.pay.PayResultInfoEntity

import kotlinx.coroutines.CoroutineScope

internal class PPTPrecisActivityInitObserveClosure9x1(
    private val activity: PPTPrecisActivity,
    private val result: PayResultInfoEntity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.aiPointHelpViewModel.onListenerPayStatusChange(activity, result)
    }
}
