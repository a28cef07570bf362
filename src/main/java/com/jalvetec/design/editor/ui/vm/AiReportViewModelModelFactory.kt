/*
 * Creates a new AiReportModel on every call, acting as a plain supplier function.
 */
package com.jalvetec.design.editor.ui.vm

import com.jalvetec.design.editor.ui.vm.model.AiReportModel

internal object AiReportViewModelModelFactory : () -> AiReportModel {
    override fun invoke(): AiReportModel {
        return AiReportModel()
    }
}
