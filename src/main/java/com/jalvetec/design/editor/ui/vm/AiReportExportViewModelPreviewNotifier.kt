/*
 * Suspend step that passes the temp audio file's absolute path and the renderer to the preview
 * callback; with no callback it does nothing and returns null, otherwise Unit.
 */
package com.jalvetec.design.editor.ui.vm

import com.elrerex.studio.editor.ai_report.render.renders.impl.GlobalRenderer

import java.io.File

import kotlinx.coroutines.CoroutineScope

internal class AiReportExportViewModelPreviewNotifier(
    private val previewCallback: ((String, GlobalRenderer) -> Unit)?,
    private val tempAudioPath: File,
    private val renderer: GlobalRenderer
) : suspend (CoroutineScope) -> Unit? {
    override suspend fun invoke(scope: CoroutineScope): Unit? {
        return previewCallback?.invoke(tempAudioPath.absolutePath, renderer)
    }
}
