package com.jalvetec.kt.module.ai.ppt.activity

/** The export result's "view later": the screen stays. */
internal object PreviewVideoKTTemplateActivityExportViewLater : () -> Unit {
    override fun invoke() {
    }
}
