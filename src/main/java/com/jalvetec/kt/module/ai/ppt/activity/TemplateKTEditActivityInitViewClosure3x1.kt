/*
 * Coroutine block, ignoring its CoroutineScope receiver, that calls getAiPointInfoHelp on the
 * activity's aiPointHelpViewModel with the activity and 0.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import kotlinx.coroutines.CoroutineScope

internal class TemplateKTEditActivityInitViewClosure3x1(
    private val activity: TemplateKTEditActivity
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.aiPointHelpViewModel.getAiPointInfoHelp(activity, 0)
    }
}
