/*
 * Retries the export by calling the activity's realStartExport again; no state is kept here.
 */
package com.jalvetec.kt.module.ai.ppt.activity

/** The export result's retry. */
internal class PreviewVideoKTTemplateActivityExportRetry(private val activity: PreviewVideoKTTemplateActivity) : () -> Unit {
    override fun invoke() {
        activity.realStartExport()
    }
}
