/*
 * Callable that has the detach activity play the audio at the held uri.
 */
package com.jalvetec.kt.module.video_editor.tool

import android.net.Uri

internal class EditVidDetachActivityAudioPlayAction(private val activity: EditVidDetachActivity, private val uri: Uri) : () -> Unit {

    override fun invoke() {
        activity.playAudio(uri)
    }
}
