package com.jalvetec.design.editor.ui.vm

import kotlinx.coroutines.CoroutineScope

internal class AiReportHumanModelRequestGenerateHumanClosure2x2(
    private val progressCallback: ((Int) -> Unit)?
) : suspend (CoroutineScope) -> Unit? {
    override suspend fun invoke(scope: CoroutineScope): Unit? {
        // Reports 5, the value the polling range in Closure2x3 starts from, so progress does not
        // jump back.
        return progressCallback?.invoke(5)
    }
}
