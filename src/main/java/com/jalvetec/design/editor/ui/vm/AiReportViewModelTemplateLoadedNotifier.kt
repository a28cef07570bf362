/*
 * Finishes a template load: it marks downloading as ended at 100 percent, then passes the
 * template, its role actions, audio sources, missing local paths and any offline-music info to the
 * caller's callback.
 */
package com.jalvetec.design.editor.ui.vm

import com.elrerex.studio.editor.ai_report.render.renders.data.ReportTemplate
import com.jalvetec.design.editor.common.bean.AudioAiSource
import com.jalvetec.design.editor.common.bean.RoleWithActionBean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

internal class AiReportViewModelTemplateLoadedNotifier(
    private val model: AiReportViewModel,
    private val result: (ReportTemplate, List<RoleWithActionBean>, List<AudioAiSource?>, List<String>, AiReportViewModel.MusicOfflineInfo?) -> Unit,
    private val template: ReportTemplate,
    private val actions: List<RoleWithActionBean>,
    private val sources: List<AudioAiSource?>,
    private val localFileNotFound: List<String>,
    private val musicOffline: AtomicReference<AiReportViewModel.MusicOfflineInfo?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // False with 100 reads as no longer downloading and fully done, in the same
        // flag-and-percent shape the resource loader posts during progress.
        model._downloadState.setValue(false to 100)
        // musicOffline is read only here, after the resource loader may have set it; it stays null
        // unless the background music was found offline.
        result(template, actions, sources, localFileNotFound, musicOffline.get())
    }
}
