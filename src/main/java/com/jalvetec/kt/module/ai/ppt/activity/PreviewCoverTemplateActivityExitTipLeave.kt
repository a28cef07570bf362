/*
 * Leave action for the exit tip that finishes the activity.
 */
package com.jalvetec.kt.module.ai.ppt.activity

class PreviewCoverTemplateActivityExitTipLeave(
    private val activity: PreviewCoverTemplateActivity,
) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
