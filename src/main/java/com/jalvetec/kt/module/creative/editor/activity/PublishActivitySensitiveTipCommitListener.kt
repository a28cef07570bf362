/*
 * On confirm, asks the activity to save the work as a draft.
 */
package com.jalvetec.kt.module.creative.editor.activity

internal class PublishActivitySensitiveTipCommitListener(private val activity: PublishActivity) : () -> Unit {
    override fun invoke() {
        activity.goSaveDraft()
    }
}
