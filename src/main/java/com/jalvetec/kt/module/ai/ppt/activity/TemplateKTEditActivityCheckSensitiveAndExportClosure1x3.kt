/*
 * Suspending callable that calls getAiPointInfoHelp on the activity's aiPointHelpViewModel,
 * passing the activity and 0.
 */
package com.jalvetec.kt.module.ai.ppt.activity

internal class TemplateKTEditActivityCheckSensitiveAndExportClosure1x3(
    private val activity: TemplateKTEditActivity
) : suspend () -> Unit {
    override suspend fun invoke() {
        activity.aiPointHelpViewModel.getAiPointInfoHelp(activity, 0)
    }
}
