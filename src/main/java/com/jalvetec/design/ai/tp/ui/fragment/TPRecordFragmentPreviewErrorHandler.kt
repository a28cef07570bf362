/*
 * When preview fails, shows a short toast and hides the loading dialog.
 */
package com.jalvetec.design.ai.tp.ui.fragment

import com.jalvetec.framework.utils.toastS

internal class TPRecordFragmentPreviewErrorHandler(private val fragment: TPRecordFragment) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        toastS("试听失败")
        fragment.hideLoadingDialog()
    }
}
