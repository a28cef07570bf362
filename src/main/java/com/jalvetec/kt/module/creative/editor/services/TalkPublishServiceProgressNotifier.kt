/*
 * Passes a prebuilt progress snapshot unchanged to whichever listener it is invoked with.
 */
package com.jalvetec.kt.module.creative.editor.services

internal class TalkPublishServiceProgressNotifier(
    private val progressInfo: TalkPublishService.ProgressInfo
) : (TalkPublishService.Listener) -> Unit {
    override fun invoke(listener: TalkPublishService.Listener) {
        listener.onProgress(progressInfo)
    }
}
