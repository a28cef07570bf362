/*
 * Publishes each progress value to the total-processing ProgressValue, with 0 as the first
 * argument.
 */
package com.jalvetec.design.editor.ui.vm

import com.jalvetec.framework.utils.ProgressValue

class AiReportExportViewModelPreProcessingProgressPublisher(private val totalProcessing: ProgressValue) : (Int) -> Unit {
    override fun invoke(progress: Int) {
        totalProcessing.publishing(0, progress)
    }

}
