package com.jalvetec.kt.module.ai.ppt.activity

object PreviewCoverTemplateActivityInitViewClosure1x1 : () -> Unit {
    /**
     * Deliberately empty callback for a view event that needs no action.
     */
    override fun invoke() {
        // no-op
    }
}
