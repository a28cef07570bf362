/*
 * Splits a (data, error) callback into an optional error handler and a result handler; an error
 * takes precedence over data.
 */
package com.jalvetec.design.editor.ui.vm

import com.jalvetec.design.editor.template.templatebean.MetaAlTemplateData

internal class AiReportViewModelTemplateResultCallback(
    private val error: ((Throwable) -> Unit)?,
    private val result: (MetaAlTemplateData) -> Unit,
) : (MetaAlTemplateData?, Throwable?) -> Unit {

    override fun invoke(data: MetaAlTemplateData?, e: Throwable?) {
        if(null != e) {
            error?.invoke(e)
        } else if(data != null) {
            result.invoke(data)
        }
    }
}
