package com.jalvetec.kt.module.ai.ppt.activity

/** A text that passed the check goes on to the export (CheckSensitiveExportCoroutine.kt). */
internal class PreviewVideoKTTemplateActivitySensitiveCheckPass(
    private val activity: PreviewVideoKTTemplateActivity,
    private val fromType: String,
    private val fromValue: String
) : suspend () -> Unit {
    override suspend fun invoke() {
        activity.checkSensitiveExportCoroutine(fromType, fromValue)
    }
}
