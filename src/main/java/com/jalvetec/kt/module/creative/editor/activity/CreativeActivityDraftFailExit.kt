/*
 * Callback that only finishes the given CreativeActivity when invoked.
 */
package com.jalvetec.kt.module.creative.editor.activity

internal class CreativeActivityDraftFailExit(private val activity: CreativeActivity) : Function0<Unit> {
    override fun invoke() = activity.finish()
}
