package com.jalvetec.kt.module.ai.ppt.activity

class PreviewCoverTemplateActivityCheckSensitiveAndExportClosure1x2(
    private val activity: PreviewCoverTemplateActivity,
) : () -> Unit {
    override fun invoke() {
        // Dismisses the loading dialog once the sensitive-content check finishes.
        activity.dismissLoadingDialog()
    }
}
