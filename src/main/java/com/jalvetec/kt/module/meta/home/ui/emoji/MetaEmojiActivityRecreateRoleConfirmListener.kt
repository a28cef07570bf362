/*
 * Confirm action that recreates the role from isModelNeedRecreate's second value, doing nothing
 * when the pair or that value is null.
 */
package com.jalvetec.kt.module.meta.home.ui.emoji

internal class MetaEmojiActivityRecreateRoleConfirmListener(
    private val activity: MetaEmojiActivity
) : () -> Unit {
    override fun invoke() {
        activity.mViewModel.isModelNeedRecreate.value?.second?.let {
            activity.mViewModel.recreateRole(it)
        }
    }

}
