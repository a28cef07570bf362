/*
 * Fetches a first-line subtitle for a text as a coroutine block, and passes an empty string when
 * the text is blank or the result is null.
 */
package com.jalvetec.design.editor.ui.vm

import com.jalvetec.laihuabase.utils.suspendCoroutineGet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AiReportExportViewModelFirstLineSubtitleRequest(
    private val text: String,
    private val onSubtitleText: (String) -> Unit,
    private val viewModel: AiReportExportViewModel,
    private val textLimit: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (text.isBlank()) {
            onSubtitleText("")
            return
        }
        // The audio model request runs on the IO dispatcher, so the caller's dispatcher is not
        // held while the subtitle is fetched.
        val firstLine = withContext(Dispatchers.IO) {
            viewModel.audioModel.requestFirstLineSubtitle(text, textLimit).suspendCoroutineGet()
        }
        onSubtitleText(firstLine ?: "")
    }
}
