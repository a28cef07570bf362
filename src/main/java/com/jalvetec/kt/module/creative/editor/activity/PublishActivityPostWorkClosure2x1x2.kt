package com.jalvetec.kt.module.creative.editor.activity

/**
 * Callback that saves the current work as a draft through the activity.
 */
internal class PublishActivityPostWorkClosure2x1x2(private val activity: PublishActivity) : () -> Unit {
    override fun invoke() {
        activity.goSaveDraft()
    }
}
