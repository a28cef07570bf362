/*
 * Maps a loading flag to the activity's dialog: true shows the loading dialog, false dismisses it.
 */
package com.jalvetec.kt.module.meta.home.ui.emoji

internal class MetaEmojiActivityLoadingListener(
    private val activity: MetaEmojiActivity
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (it) {
            activity.showLoadingDialog()
        } else {
            activity.dismissLoadingDialog()
        }
    }

}
