package com.jalvetec.kt.module.ai.ppt.activity

/** Shown while the sensitive-content check runs. */
internal class PreviewVideoKTTemplateActivitySensitiveCheckStart(private val activity: PreviewVideoKTTemplateActivity) : () -> Unit {
    override fun invoke() {
        activity.showLoadingDialog("正在检测")
    }
}
