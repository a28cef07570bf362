/*
 * Publishes duration-file preparation progress into the preProcessing ProgressValue at
 * indexForDurationFilePrepare; a null progress value throws NullPointerException through !!.
 */
package com.jalvetec.design.editor.ui.vm

import com.jalvetec.framework.utils.ProgressValue

// line：Duration文件准备
internal class AiReportExportViewModelDurationFileProgressPublisher(
    private val preProcessing: ProgressValue,
    private val indexForDurationFilePrepare: Int
) : (Int?) -> Unit {
    override fun invoke(value: Int?) {
        preProcessing.publishing(indexForDurationFilePrepare, value!!)
    }
}
