/*
 * Maps thumb upload percentages onto overall task progress, with the video size counted as
 * finished, and pushes each result to the emitter as a non-final update.
 */
package com.jalvetec.kt.module.creative.editor.services

import io.reactivex.ObservableEmitter

internal class TalkPublishServiceThumbProgressEmitter(
    private val uploadTalkFileInfo: TalkPublishService.UploadTalkFileInfo,
    private val emitter: ObservableEmitter<TalkPublishService.ProgressInfo>
) : (Int, Int, Int, Int) -> Unit {
    override fun invoke(taskIndex: Int, percent: Int, partIndex: Int, partCount: Int) {
        // The video is uploaded before the thumb, so its size counts as already done
        val currentThumbProgress = uploadTalkFileInfo.videoThumbSize * (percent / 100f)
        // With videoSize 800, videoThumbSize 200, total 1000 and percent 50, the thumb share is
        // 100, so 900 is reported and speed is 0.9.
        val speed = (uploadTalkFileInfo.videoSize + currentThumbProgress) / uploadTalkFileInfo.uploadTotalSize
        emitter.onNext(
            TalkPublishService.ProgressInfo(
                uploadTalkFileInfo.taskId,
                uploadTalkFileInfo.thumbPath ?: "",
                (uploadTalkFileInfo.videoSize + currentThumbProgress).toLong(),
                uploadTalkFileInfo.uploadTotalSize,
                speed,
                false
            )
        )
    }
}
