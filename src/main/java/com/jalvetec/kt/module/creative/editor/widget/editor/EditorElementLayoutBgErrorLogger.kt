/*
 * An error callback that prints the stack trace of the given throwable.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

internal object EditorElementLayoutBgErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        e.printStackTrace()
    }

}
