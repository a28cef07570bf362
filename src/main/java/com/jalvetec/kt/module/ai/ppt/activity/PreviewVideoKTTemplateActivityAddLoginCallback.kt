package com.jalvetec.kt.module.ai.ppt.activity

/** After the login check of the add button: a logged-in user chooses a file or a long text. */
internal class PreviewVideoKTTemplateActivityAddLoginCallback(private val activity: PreviewVideoKTTemplateActivity) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (it) {
            activity.openDialogFileCreateOrLongText()
        }
    }
}
