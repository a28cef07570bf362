/*
 * Error callback that only prints the throwable's stack trace, usable as a (Throwable) -> Unit
 * handler.
 */
package com.jalvetec.video.module.creation.vm

internal object VideoDraftViewModelDraftTotalErrorPrinter : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        e.printStackTrace()
    }
}
