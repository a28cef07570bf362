/*
 * Reports 100, the end of the overall progress that follows the 70..90 download range, through the
 * optional callback.
 */
package com.jalvetec.design.editor.ui.vm

import kotlinx.coroutines.CoroutineScope

internal class AiReportHumanModelDoneProgressReporter(
    private val progressCallback: ((Int) -> Unit)?
) : suspend (CoroutineScope) -> Unit? {
    override suspend fun invoke(scope: CoroutineScope): Unit? {
        return progressCallback?.invoke(100)
    }
}
