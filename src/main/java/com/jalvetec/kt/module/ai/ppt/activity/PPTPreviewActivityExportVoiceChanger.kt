/*
 * Runs as a suspending step for the export confirm dialog: it triggers voice change on the
 * activity, then shows the activity's current audio in the dialog.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import com.jalvetec.kt.module.ai.ppt.dialog.PPTExportConfirmDialog
import kotlinx.coroutines.CoroutineScope

internal class PPTPreviewActivityExportVoiceChanger(
    private val activity: PPTPreviewActivity,
    private val dialog: PPTExportConfirmDialog
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.goVoiceChange()
        // Audio is read only after goVoiceChange returns; a null audio leaves the dialog
        // unchanged.
        activity.data.audioConfig.audio?.let { audio ->
            dialog.updateAudioView(audio)
        }
    }
}
