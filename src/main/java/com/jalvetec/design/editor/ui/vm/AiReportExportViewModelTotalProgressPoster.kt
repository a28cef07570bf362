/*
 * Coroutine block that passes a fixed progress value, captured at construction, to the callback
 * when it runs.
 */
package com.jalvetec.design.editor.ui.vm

import kotlinx.coroutines.CoroutineScope

class AiReportExportViewModelTotalProgressPoster(
    private val onProgress: (Int) -> Unit,
    private val progress: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        onProgress(progress)
    }

}
