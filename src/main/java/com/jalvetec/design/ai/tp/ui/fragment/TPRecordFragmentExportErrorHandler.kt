/*
 * On export failure, hides the loading dialog and ignores the error.
 */
package com.jalvetec.design.ai.tp.ui.fragment

internal class TPRecordFragmentExportErrorHandler(private val fragment: TPRecordFragment) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        fragment.hideLoadingDialog()
    }
}
