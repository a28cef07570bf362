/*
 * Reports a starting progress of 1 on the caller's dispatcher, and returns Unit when a callback
 * exists, otherwise null.
 */
package com.jalvetec.design.editor.ui.vm

import kotlinx.coroutines.CoroutineScope

internal class AiReportHumanModelStartProgressReporter(
    private val progressCallback: ((Int) -> Unit)?
) : suspend (CoroutineScope) -> Unit? {
    override suspend fun invoke(scope: CoroutineScope): Unit? {
        return progressCallback?.invoke(1)
    }
}
