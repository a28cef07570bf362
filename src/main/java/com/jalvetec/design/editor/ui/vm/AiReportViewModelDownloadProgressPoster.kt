/*
 * Logs overall download progress and rescales a 0–100 percent into the 20–100 band of
 * downloadState.
 */
package com.jalvetec.design.editor.ui.vm

import kotlin.math.roundToInt

internal class AiReportViewModelDownloadProgressPoster(private val viewModel: AiReportViewModel) : (Int) -> Unit {
    override fun invoke(integer: Int) {
        println("下载总进度:$integer")
        // For example, 50 becomes 60.
        viewModel._downloadState.value = true to ((integer * 0.8F).roundToInt() + 20)
    }

}
