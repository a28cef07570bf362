/*
 * Shows the loading dialog when an export subscription starts; the Disposable is unused.
 */
package com.jalvetec.design.ai.tp.ui.fragment

import io.reactivex.disposables.Disposable

internal class TPRecordFragmentExportStartHandler(private val fragment: TPRecordFragment) : (Disposable?) -> Unit {
    override fun invoke(disposable: Disposable?) {
        fragment.showLoadingDialog()
    }
}
