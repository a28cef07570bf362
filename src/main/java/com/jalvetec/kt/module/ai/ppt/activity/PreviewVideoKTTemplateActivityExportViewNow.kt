package com.jalvetec.kt.module.ai.ppt.activity

/** The export result's "view now": this screen closes. */
internal class PreviewVideoKTTemplateActivityExportViewNow(private val activity: PreviewVideoKTTemplateActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
