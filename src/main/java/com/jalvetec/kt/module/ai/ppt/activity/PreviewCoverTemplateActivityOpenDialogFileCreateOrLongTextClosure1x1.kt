package com.jalvetec.kt.module.ai.ppt.activity

object PreviewCoverTemplateActivityOpenDialogFileCreateOrLongTextClosure1x1 : (String) -> Unit {
    /**
     * Deliberately ignores the entered text.
     */
    override fun invoke(text: String) {
        // no-op
    }
}
