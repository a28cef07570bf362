/*
 * Publishes render preparation progress into preProcessing at indexForRenderPrepare; a null value
 * throws NullPointerException through !!.
 */
package com.jalvetec.design.editor.ui.vm

import com.jalvetec.framework.utils.ProgressValue

// line：Render准备
internal class AiReportExportViewModelRenderPrepareProgressPublisher(
    private val preProcessing: ProgressValue,
    private val indexForRenderPrepare: Int
) : (Int?) -> Unit {
    override fun invoke(value: Int?) {
        preProcessing.publishing(indexForRenderPrepare, value!!)
    }
}
