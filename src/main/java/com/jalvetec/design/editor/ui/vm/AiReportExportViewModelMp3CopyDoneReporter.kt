/*
 * Suspend step that reports 100, the final progress value, to the callback; the scope argument is
 * unused.
 */
package com.jalvetec.design.editor.ui.vm

import kotlinx.coroutines.CoroutineScope

internal class AiReportExportViewModelMp3CopyDoneReporter(
    private val callback: (Int) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback(100)
    }
}
