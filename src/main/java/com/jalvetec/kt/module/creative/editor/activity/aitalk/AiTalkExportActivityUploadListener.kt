/*
 * Forwards publish service progress and finish events to the export activity, but only for the
 * host's current upload task; events carrying any other taskId are ignored.
 */
package com.jalvetec.kt.module.creative.editor.activity.aitalk

import com.jalvetec.framework.utils.ext.mapValue
import com.jalvetec.kt.module.creative.editor.services.TalkPublishService

class AiTalkExportActivityUploadListener(private val host: AiTalkExportActivity) : TalkPublishService.Listener {
    override fun onProgress(progress: TalkPublishService.ProgressInfo) {
        if (host.uploadTaskId == progress.taskId) {
            // mapValue receives the ranges 0..1 and (1 - uploadPercent)..1; with uploadPercent 0.3
            // the second range starts at 0.7. The result is scaled by 100 and truncated for the
            // dialog.
            val percent =
                progress.progress.mapValue(0f, 1f, 1 - host.uploadPercent, 1f)
            host.updateProcessDialog((percent * 100).toInt())
        }
    }

    override fun onFinish(progress: TalkPublishService.ProgressInfo) {
        if (host.uploadTaskId == progress.taskId) {
            // onTaskFinish runs only when the event reports finish and the host needs examining.
            if (progress.finish && host.needExamine) {
                host.onTaskFinish()
            }
        }
    }
}
