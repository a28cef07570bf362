/*
 * Coroutine exception handler that clears the view model's download state, then hands the failure
 * to an optional error callback; it is installed under the key passed in.
 */
package com.jalvetec.design.editor.ui.vm

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class AiReportViewModelTemplateJsonExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val viewModel: AiReportViewModel,
    private val error: ((Throwable) -> Unit)?
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The state is reset before the callback runs, so the callback already sees the cleared
        // pair.
        viewModel._downloadState.value = false to -1
        error?.invoke(exception)
    }
}
