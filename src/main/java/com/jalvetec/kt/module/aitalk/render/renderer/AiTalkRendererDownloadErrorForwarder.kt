/*
 * Hands any download failure it is invoked with to the wrapped RxJava emitter as a stream error,
 * ending that progress stream.
 */
package com.jalvetec.kt.module.aitalk.render.renderer

import com.jalvetec.downloader.ProgressInfo

import io.reactivex.ObservableEmitter

internal class AiTalkRendererDownloadErrorForwarder(private val emitter: ObservableEmitter<ProgressInfo>): (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        emitter.onError(e)
    }
}
