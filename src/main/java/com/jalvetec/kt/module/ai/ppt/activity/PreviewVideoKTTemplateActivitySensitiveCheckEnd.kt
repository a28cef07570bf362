package com.jalvetec.kt.module.ai.ppt.activity

/** Hidden when the sensitive-content check ends. */
internal class PreviewVideoKTTemplateActivitySensitiveCheckEnd(private val activity: PreviewVideoKTTemplateActivity) : () -> Unit {
    override fun invoke() {
        activity.dismissLoadingDialog()
    }
}
