/*
 * Forwards a render ProgressInfo to the export listener as an Int pair, with readBytes as the
 * current value and total as the maximum.
 */
package com.jalvetec.kt.module.creative.editor.vm.aitalk

import com.jalvetec.downloader.ProgressInfo
import com.jalvetec.kt.module.aitalk.render.util.IAiTalkExportListener

/**
 * 视频渲染进度回调处理器
 */
internal class AiTalkExportViewModelRequestVideoExportTaskRenderClosure2(private val listener: IAiTalkExportListener) :
    (ProgressInfo) -> Unit {
    override operator fun invoke(info: ProgressInfo) {
        // toInt keeps only the low 32 bits of each Long. Totals of 100 pass through unchanged.
        listener.onProgress(info.readBytes.toInt(), info.total.toInt())
    }
}
