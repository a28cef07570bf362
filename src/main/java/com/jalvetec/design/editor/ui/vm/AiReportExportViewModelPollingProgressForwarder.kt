/*
 * Wraps an optional progress callback and drops progress when the callback is null.
 */
package com.jalvetec.design.editor.ui.vm

class AiReportExportViewModelPollingProgressForwarder(private val onProgress: ((Int) -> Unit)?) : (Int) -> Unit {
    override fun invoke(progress: Int) {
        onProgress?.invoke(progress)
    }
}
