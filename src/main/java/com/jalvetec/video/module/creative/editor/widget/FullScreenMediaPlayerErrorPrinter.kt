/*
 * An error callback that only prints the throwable's stack trace.
 */
package com.jalvetec.video.module.creative.editor.widget

internal object FullScreenMediaPlayerErrorPrinter : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) = e.printStackTrace()
}
