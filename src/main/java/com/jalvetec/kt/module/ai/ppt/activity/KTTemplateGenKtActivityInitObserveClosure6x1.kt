/*
 * Suspend block that passes a payment result and the activity to the activity's
 * aiPointHelpViewModel; the coroutine scope it receives is not used.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import com.jalvetec.kt.module.entity.http.pay.PayResultInfoEntity
import kotlinx.coroutines.CoroutineScope

internal class KTTemplateGenKtActivityInitObserveClosure6x1(
    private val activity: KTTemplateGenKtActivity,
    private val result: PayResultInfoEntity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.aiPointHelpViewModel.onListenerPayStatusChange(activity, result)
    }
}
