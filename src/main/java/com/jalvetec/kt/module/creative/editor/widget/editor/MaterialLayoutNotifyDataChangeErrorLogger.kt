/*
 * Error callback that only prints the given throwable's stack trace.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

object MaterialLayoutNotifyDataChangeErrorLogger :(Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        error.printStackTrace()
    }
}
