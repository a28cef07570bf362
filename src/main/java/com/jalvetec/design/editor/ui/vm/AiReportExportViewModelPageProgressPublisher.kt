/*
 * Routes one page's progress into preProcessing at that page's own slot pageIndex, so each page
 * updates only its share.
 */
package com.jalvetec.design.editor.ui.vm

import com.jalvetec.framework.utils.ProgressValue

internal class AiReportExportViewModelPageProgressPublisher(
    private val preProcessing: ProgressValue,
    private val pageIndex: Int
) : (Int) -> Unit {
    override fun invoke(progress: Int) {
        preProcessing.publishing(pageIndex, progress)
    }
}
