package com.jalvetec.kt.module.ai.ppt.activity

class PreviewCoverTemplateActivityInitViewClosure1x2(
    private val activity: PreviewCoverTemplateActivity,
) : () -> Unit {
    override fun invoke() {
        // Closes the preview screen; nothing else is cleaned up here.
        activity.finish()
    }
}
