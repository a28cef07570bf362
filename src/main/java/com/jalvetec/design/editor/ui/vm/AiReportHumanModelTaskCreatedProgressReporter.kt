package com.jalvetec.design.editor.ui.vm

import kotlinx.coroutines.CoroutineScope

internal class AiReportHumanModelTaskCreatedProgressReporter(
    private val progressCallback: ((Int) -> Unit)?
) : suspend (CoroutineScope) -> Unit? {
    override suspend fun invoke(scope: CoroutineScope): Unit? {
        // Reports 5, the value the polling range in AiReportHumanModelPollProgressMapper starts from, so progress does not
        // jump back.
        return progressCallback?.invoke(5)
    }
}
