package com.jalvetec.kt.module.meta.home.ui.emoji

internal class MetaEmojiActivityInitObserveClosure2x2x1(
    private val activity: MetaEmojiActivity
) : (Boolean) -> Unit {
    /**
     * True shows the activity's loading dialog, false dismisses it.
     */
    override fun invoke(it: Boolean) {
        if (it) {
            activity.showLoadingDialog()
        } else {
            activity.dismissLoadingDialog()
        }
    }

}
