/*
 * When the thumb upload returns its URL, stores it on the shared upload info, then completes the
 * progress stream.
 */
package com.jalvetec.kt.module.creative.editor.services

import io.reactivex.ObservableEmitter

internal class TalkPublishServiceThumbUploadedHandler(
    private val uploadTalkFileInfo: TalkPublishService.UploadTalkFileInfo,
    private val emitter: ObservableEmitter<TalkPublishService.ProgressInfo>
) : (String) -> Unit {
    override fun invoke(url: String) {
        uploadTalkFileInfo.uploadVideoThumbUrl = url
        // Completion comes only after the URL is stored, so anything reacting to completion finds
        // it already set.
        emitter.onComplete()
    }
}
