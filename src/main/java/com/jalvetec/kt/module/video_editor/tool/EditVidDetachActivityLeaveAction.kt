/*
 * Callable that dismisses the detach audio dialog, even after the state is saved, and then runs
 * the activity's back handling.
 */
package com.jalvetec.kt.module.video_editor.tool

import com.jalvetec.kt.module.video_editor.widget.DetachAudioDialog

internal class EditVidDetachActivityLeaveAction(private val dialog: DetachAudioDialog, private val activity: EditVidDetachActivity) : () -> Unit {

    override fun invoke() {
        dialog.dismissAllowingStateLoss()
        activity.onBackPressed()
    }
}
