/*
 * Parses a JSON string into a ReportTemplate with a new Gson instance, shaped as a suspend
 * function of a CoroutineScope; the scope is not used.
 */
package com.jalvetec.design.editor.ui.vm

import com.elrerex.studio.editor.ai_report.render.renders.data.ReportTemplate
import com.google.gson.Gson

import kotlinx.coroutines.CoroutineScope

internal class AiReportViewModelTemplateJsonParser(
    private val json: String?
) : suspend (CoroutineScope) -> ReportTemplate {

    override suspend fun invoke(scope: CoroutineScope): ReportTemplate {
        return Gson().fromJson(json, ReportTemplate::class.java)
    }
}
