/*
 * Tells one listener that a talk upload task is done, reporting the whole total size as uploaded,
 * a fraction of 1f, an empty path and the final flag set true.
 */
package com.jalvetec.kt.module.creative.editor.services

internal class TalkPublishServiceFinishNotifier(
    private val uploadTalkFileInfo: TalkPublishService.UploadTalkFileInfo
) : (TalkPublishService.Listener) -> Unit {
    override fun invoke(listener: TalkPublishService.Listener) {
        listener.onFinish(
            TalkPublishService.ProgressInfo(
                uploadTalkFileInfo.taskId,
                "",
                uploadTalkFileInfo.uploadTotalSize,
                uploadTalkFileInfo.uploadTotalSize,
                1f,
                true
            )
        )
    }
}
