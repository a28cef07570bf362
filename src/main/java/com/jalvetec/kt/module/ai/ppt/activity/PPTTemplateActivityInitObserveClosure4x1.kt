/*
 * Suspend function object that passes a pay result to the AI point help view model's pay status
 * listener, and returns without calling it when the result is null.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import com.jalvetec.kt.module.entity.http.pay.PayResultInfoEntity
import kotlinx.coroutines.CoroutineScope

internal class PPTTemplateActivityInitObserveClosure4x1(
    private val activity: PPTTemplateActivity,
    private val result: PayResultInfoEntity?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.aiPointHelpViewModel.onListenerPayStatusChange(activity, result ?: return)
    }
}
