/*
 * Completion handler that ignores both the Unit result and any Throwable, so failures pass
 * silently.
 */
package com.jalvetec.design.editor.ui.vm

internal object AiReportExportViewModelDeleteResultIgnorer : (Unit, Throwable?) -> Unit {
    override fun invoke(t: Unit, e: Throwable?) {
    }
}
