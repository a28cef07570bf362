/*
 * Exports one page by calling the view model's taskPolling under a mutex keyed by the action's
 * digital human type. Pages that share a type never poll at the same time, while pages of
 * different types can overlap. Progress goes to a page progress publisher built from the
 * pre-processing ProgressValue and the page index.
 */
package com.jalvetec.design.editor.ui.vm

import com.jalvetec.design.editor.common.bean.DigitalHumanType
import com.jalvetec.design.editor.common.bean.RoleWithActionBean
import com.jalvetec.design.editor.common.bean.report.ExportConfig
import com.jalvetec.design.editor.common.bean.report.IInputSource
import com.jalvetec.design.editor.ui.utils.PageDataMgr
import com.jalvetec.framework.utils.ProgressValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class AiReportExportViewModelPageExportTask(
    private val typeLocks: MutableMap<DigitalHumanType, Mutex>,
    private val action: RoleWithActionBean,
    private val viewModel: AiReportExportViewModel,
    private val pageIndex: Int,
    private val source: IInputSource,
    private val pageDataStore: PageDataMgr.PageDataStore,
    private val chartletType: Int,
    private val exportConfig: ExportConfig,
    private val isPreview: Boolean,
    private val preProcessing: ProgressValue
) : suspend (CoroutineScope) -> AiReportExportViewModel.Polling {

    // Tasks of the same digital human type run one after another
    override suspend fun invoke(scope: CoroutineScope): AiReportExportViewModel.Polling {
        // The first task for a type creates its lock, and later tasks that share this map reuse
        // it.
        val mutex = typeLocks.getOrPut(action.getHumanType()) { Mutex() }
        mutex.withLock {
            // The result is returned from inside withLock, so the lock is released only after
            // taskPolling finishes or throws.
            return viewModel.taskPolling(
                pageIndex, action, source, pageDataStore.audioAiSource,
                chartletType, exportConfig.textLimit, isPreview,
                AiReportExportViewModelPageProgressPublisher(preProcessing, pageIndex)
            )
        }
    }
}
