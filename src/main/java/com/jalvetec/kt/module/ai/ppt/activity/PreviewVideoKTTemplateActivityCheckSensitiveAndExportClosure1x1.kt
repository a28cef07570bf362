package com.jalvetec.kt.module.ai.ppt.activity

/** Shown while the sensitive-content check runs. */
internal class PreviewVideoKTTemplateActivityCheckSensitiveAndExportClosure1x1(private val activity: PreviewVideoKTTemplateActivity) : () -> Unit {
    override fun invoke() {
        activity.showLoadingDialog("正在检测")
    }
}
