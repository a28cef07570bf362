package com.jalvetec.kt.module.ai.ppt.activity

/** The long-text dialog's update: the text is not kept on this screen. */
internal object PreviewVideoKTTemplateActivityOpenDialogFileCreateOrLongTextClosure1x1 : (String) -> Unit {
    override fun invoke(text: String) {
    }
}
