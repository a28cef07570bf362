/*
 * Forwards one captured pay result, with the activity, to the AI point view model from a
 * coroutine.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import com.jalvetec.kt.module.entity.http.pay.PayResultInfoEntity
import kotlinx.coroutines.CoroutineScope

/** Hands a pay result to the AI point helper. */
internal class PreviewVideoKTTemplateActivityInitObserveClosure4x1(
    private val activity: PreviewVideoKTTemplateActivity,
    private val result: PayResultInfoEntity?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null result returns early, and the helper is not called.
        activity.aiPointHelpViewModel.onListenerPayStatusChange(activity, result ?: return)
    }
}
