/*
 * Save error handler that only prints the stack trace.
 */
package com.jalvetec.kt.module.meta.home.editor.widget

internal object MetaEmojiDrawableViewPngSaveErrorPrinter : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        error.printStackTrace()
    }
}
