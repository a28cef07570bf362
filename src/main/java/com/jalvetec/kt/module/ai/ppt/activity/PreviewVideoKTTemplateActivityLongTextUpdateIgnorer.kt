package com.jalvetec.kt.module.ai.ppt.activity

/** The long-text dialog's update: the text is not kept on this screen. */
internal object PreviewVideoKTTemplateActivityLongTextUpdateIgnorer : (String) -> Unit {
    override fun invoke(text: String) {
    }
}
