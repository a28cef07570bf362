/*
 * Publishes audio render progress into slot 1 of the total ProgressValue; a null value throws
 * through the !! assertion.
 */
package com.jalvetec.design.editor.ui.vm

import com.jalvetec.framework.utils.ProgressValue

internal class AiReportExportViewModelAudioRenderProgressPublisher(
    private val totalProcessing: ProgressValue
) : (Int?) -> Unit {
    override fun invoke(value: Int?) {
        totalProcessing.publishing(1, value!!)
    }
}
