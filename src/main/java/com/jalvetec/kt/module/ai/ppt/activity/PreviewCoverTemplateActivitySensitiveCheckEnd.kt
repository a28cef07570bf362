/*
 * End hook for the sensitive check that dismisses the activity's loading dialog.
 */
package com.jalvetec.kt.module.ai.ppt.activity

class PreviewCoverTemplateActivitySensitiveCheckEnd(
    private val activity: PreviewCoverTemplateActivity,
) : () -> Unit {
    override fun invoke() {
        activity.dismissLoadingDialog()
    }
}
