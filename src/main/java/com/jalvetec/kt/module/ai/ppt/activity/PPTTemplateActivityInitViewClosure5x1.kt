/*
 * Suspend function object that asks the AI point help view model for point info, passing the
 * activity and its createType.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import kotlinx.coroutines.CoroutineScope

internal class PPTTemplateActivityInitViewClosure5x1(
    private val activity: PPTTemplateActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.aiPointHelpViewModel.getAiPointInfoHelp(activity, activity.createType)
    }
}
