/*
 * Captures one error. Invoking it calls the supplied handler with that error, then clears the
 * manager's compositeDisposable, which disposes everything tracked there.
 */
package com.jalvetec.kt.module.creative.editor.utils

class UploadDraftMgrResourceFailureReporter(
    private val e: Throwable,
    private val uploadDraftMgr: UploadDraftMgr
) : ((Throwable) -> Unit) -> Unit {

    override fun invoke(errorFun: (Throwable) -> Unit) {
        errorFun(e)
        uploadDraftMgr.compositeDisposable.clear()
    }
}
