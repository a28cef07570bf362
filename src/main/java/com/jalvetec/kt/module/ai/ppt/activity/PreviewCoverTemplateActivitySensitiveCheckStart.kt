/*
 * Start hook for the sensitive check that shows the activity's loading dialog with a checking
 * message.
 */
package com.jalvetec.kt.module.ai.ppt.activity

class PreviewCoverTemplateActivitySensitiveCheckStart(
    private val activity: PreviewCoverTemplateActivity,
) : () -> Unit {
    override fun invoke() {
        activity.showLoadingDialog("正在检测")
    }
}
