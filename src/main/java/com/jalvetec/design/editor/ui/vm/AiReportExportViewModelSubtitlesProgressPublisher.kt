/*
 * Publishes each progress value to the wrapped ProgressValue, with 0 as the first argument.
 */
package com.jalvetec.design.editor.ui.vm

import com.jalvetec.framework.utils.ProgressValue

class AiReportExportViewModelSubtitlesProgressPublisher(private val value: ProgressValue) : (Int) -> Unit {
    override fun invoke(progress: Int) {
        value.publishing(0, progress)
    }
}
