/*
 * Returns the Observable given at construction, the same instance on every call.
 */
package com.jalvetec.design.editor.ui.vm

import io.reactivex.Observable

class AiReportVideoExportModelVideoTaskSupplier(private val renderVideoTask: Observable<Int>) : () -> Observable<Int> {
    override fun invoke(): Observable<Int> {
        return renderVideoTask
    }
}
