package com.jalvetec.design.editor.ui.vm

import kotlinx.coroutines.CoroutineScope
import kotlin.math.roundToInt

internal class AiReportHumanModelDownloadProgressReporter(
    private val progressCallback: ((Int) -> Unit)?,
    private val index: Int,
    private val size: Int
) : suspend (CoroutineScope) -> Unit {
    // Maps the per-item progress onto the 70..90 range of the overall progress.
    override suspend fun invoke(scope: CoroutineScope) {
        // Expects size above zero. Example with size 4: index 0 gives 25 × 0.2 = 5, so 75; index 3
        // gives 90.
        progressCallback?.invoke(((index + 1) * 100.0f / size * 0.2f).roundToInt() + 70)
    }
}
