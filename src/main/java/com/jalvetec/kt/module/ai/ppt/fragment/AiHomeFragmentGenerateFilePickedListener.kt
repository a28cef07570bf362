/*
 * Handles a picked file Uri in the fragment's lifecycle scope: it shows a loading dialog, copies
 * the file on the IO dispatcher through the fragment's selectGenFileUtil, then back on Main either
 * opens a page for the copied path or logs and toasts the returned message.
 */
package com.jalvetec.kt.module.ai.ppt.fragment

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.xlog.JalvetecLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class AiHomeFragmentGenerateFilePickedListener(
    private val fragment: AiHomeFragment,
    private val activity: FragmentActivity
) : Function1<Uri, Unit> {
    override fun invoke(data: Uri) {
        fragment.lifecycleScope.launch {
            // With no util set, the coroutine ends before the loading dialog appears, so there is
            // nothing to hide.
            val fileUtil = fragment.selectGenFileUtil ?: return@launch
            withContext(Dispatchers.Main) {
                fragment.showLoadingDialog("加载中...")
            }
            // Copy the picked file on the IO dispatcher; first is the path, second the error message
            val resultPair = withContext(Dispatchers.IO) {
                fileUtil.copyFileToInternalAndJump(activity, data)
            }
            withContext(Dispatchers.Main) {
                val path = resultPair.first
                if (path.isValid()) {
                    // The LEFT card opens the export page; every other card type opens the PPT
                    // page.
                    if (fragment.currentCardType == AiHomeFragment.SelectType.LEFT) {
                        fragment.checkSensitiveAndOpenKtExportPage("PPTPrecisFromTypeFile", path)
                    } else {
                        fragment.checkSensitiveAndOpenPPTPage("PPTPrecisFromTypeFile", path)
                    }
                } else {
                    JalvetecLogger.i("操作失败 原因:" + resultPair.second)
                    ToastUtils.showCenter(resultPair.second)
                }
                // Sits after both branches so the dialog closes on success and failure alike.
                fragment.hideLoadingDialog()
            }
        }
    }
}
