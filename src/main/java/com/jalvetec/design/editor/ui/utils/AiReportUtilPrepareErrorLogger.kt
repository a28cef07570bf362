/*
 * Prints any prepare error to standard output with a fixed prefix.
 */
package com.jalvetec.design.editor.ui.utils

internal object AiReportUtilPrepareErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        println("prepare doOnError=$e")
    }
}
