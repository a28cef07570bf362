/*
 * Callback that dismisses the activity's loading dialog and then runs its back navigation.
 */
package com.jalvetec.kt.module.creative.editor.activity.aitalk

internal class AiTalkActivityBackSaveCallback(private val activity: AiTalkActivity) : () -> Unit {
    override fun invoke() {
        activity.dismissLoadingDialog()
        activity.accessOnBackPressed()

    }

}
