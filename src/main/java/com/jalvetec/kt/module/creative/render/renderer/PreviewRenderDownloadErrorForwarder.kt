/*
 * Relays a download Throwable to the wrapped ObservableEmitter as onError, so subscribers of that
 * progress stream receive the failure.
 */
package com.jalvetec.kt.module.creative.render.renderer

import com.jalvetec.downloader.ProgressInfo
import io.reactivex.ObservableEmitter

internal class PreviewRenderDownloadErrorForwarder(val emit: ObservableEmitter<ProgressInfo>) :
    (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // Any failure ends the whole progress stream.
        emit.onError(e)
    }

}
