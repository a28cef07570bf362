/*
 * Suspend block that asks the activity's view model for AI point help info, passing createType as
 * read when invoked.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import kotlinx.coroutines.CoroutineScope

internal class PPTPrecisActivityInitViewClosure3x1x1(
    private val activity: PPTPrecisActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.aiPointHelpViewModel.getAiPointInfoHelp(activity, activity.createType)
    }
}
