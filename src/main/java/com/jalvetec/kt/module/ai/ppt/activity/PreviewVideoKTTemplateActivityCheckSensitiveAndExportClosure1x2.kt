package com.jalvetec.kt.module.ai.ppt.activity

/** Hidden when the sensitive-content check ends. */
internal class PreviewVideoKTTemplateActivityCheckSensitiveAndExportClosure1x2(private val activity: PreviewVideoKTTemplateActivity) : () -> Unit {
    override fun invoke() {
        activity.dismissLoadingDialog()
    }
}
