/*
 * Handles a finished export: stores the possibly null path, notifies the listener, then hides the
 * loading dialog.
 */
package com.jalvetec.design.ai.tp.ui.fragment

internal class TPRecordFragmentExportDoneHandler(private val fragment: TPRecordFragment) : (String?) -> Unit {
    override fun invoke(path: String?) {
        fragment.currentRecordSavePath = path
        fragment.listener?.onExportClick()
        fragment.hideLoadingDialog()
    }
}
