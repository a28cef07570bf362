/*
 * Error callback with an empty body, so nothing is logged, rethrown or shown.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

/**
 * Ignores the error.
 */
object MaterialLayoutUpdateElementErrorIgnorer : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
    }
}
