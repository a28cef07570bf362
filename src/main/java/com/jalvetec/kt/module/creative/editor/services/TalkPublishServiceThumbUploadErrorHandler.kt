/*
 * On a thumb upload failure, logs the thumb path with the error message, then fails the progress
 * stream.
 */
package com.jalvetec.kt.module.creative.editor.services

import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.ObservableEmitter

internal class TalkPublishServiceThumbUploadErrorHandler(
    private val thumbPath: String,
    private val emitter: ObservableEmitter<TalkPublishService.ProgressInfo>
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        JalvetecLogger.e("上传失败 $thumbPath   ${throwable.message}")
        // onError ends the stream, so no later progress or completion reaches subscribers.
        emitter.onError(throwable)
    }
}
