package com.jalvetec.kt.module.ai.ppt.activity

/** The exit tip's leave button. */
internal class PreviewVideoKTTemplateActivityExitTipLeave(private val activity: PreviewVideoKTTemplateActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
