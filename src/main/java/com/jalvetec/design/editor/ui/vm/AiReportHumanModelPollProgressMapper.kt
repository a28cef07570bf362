package com.jalvetec.design.editor.ui.vm

import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.roundToInt

internal class AiReportHumanModelPollProgressMapper(
    private val progressCallback: ((Int) -> Unit)?
) : (Int) -> Unit {
    // Maps the polling progress (0..100) onto the 5..70 range of the overall progress.
    override fun invoke(pollProgress: Int) {
        // Example: poll 50 gives 32.5, rounded to 33, plus 5 gives 38; poll 0 gives 5, and poll
        // 100 gives 70.
        progressCallback?.invoke((pollProgress * 0.65f).roundToInt() + 5)
        JalvetecLogger.d("轮询=$pollProgress")
    }
}
