/*
 * Coroutine block that passes a pay result, captured when it is built, to
 * aiPointHelpViewModel.onListenerPayStatusChange along with the activity; its CoroutineScope
 * receiver is unused.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import com.jalvetec.kt.module.entity.http.pay.PayResultInfoEntity
import kotlinx.coroutines.CoroutineScope

internal class TemplateKTEditActivityInitObserveClosure2x1(
    private val activity: TemplateKTEditActivity,
    private val result: PayResultInfoEntity
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.aiPointHelpViewModel.onListenerPayStatusChange(activity, result)
    }
}
