/*
 * Prints any download error to standard output with a fixed prefix.
 */
package com.jalvetec.design.editor.ui.utils

internal object AiReportUtilDownloadErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        println("download doOnError=$e")
    }
}
