/*
 * Publishes each progress value to the wrapped ProgressValue, with 1 as the first argument.
 */
package com.jalvetec.design.editor.ui.vm

import com.jalvetec.framework.utils.ProgressValue

class AiReportExportViewModelHumanVideoProgressPublisher(private val value: ProgressValue) : (Int) -> Unit {

    override fun invoke(progress: Int) {
        value.publishing(1, progress)
    }

}
