/*
 * Reports completion as 100 through the optional progress callback and ignores the passed scope,
 * yielding null without a callback.
 */
package com.jalvetec.design.editor.ui.vm

import kotlinx.coroutines.CoroutineScope

class AiReportHumanModelPollDoneReporter (
    private val progressCallback: ((Int) -> Unit)?
) : suspend (CoroutineScope) -> Unit? {
    override suspend fun invoke(scope: CoroutineScope): Unit? {
        return progressCallback?.invoke(100)
    }
}
