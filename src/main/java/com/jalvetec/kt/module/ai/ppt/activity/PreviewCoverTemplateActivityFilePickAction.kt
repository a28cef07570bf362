/*
 * Starts file selection through the activity's selectGenFileUtil; after a pick, it copies the file
 * to internal storage on the IO dispatcher while a loading dialog is shown. A valid path in the
 * result's first value goes to the sensitive check as a file source; otherwise the second value is
 * shown as a centered toast.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.kt.module.ai.ppt.dialog.AiPPTImportSelectDialog
import com.jalvetec.xlog.JalvetecLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PreviewCoverTemplateActivityFilePickAction(
    private val activity: PreviewCoverTemplateActivity,
    private val dialog: AiPPTImportSelectDialog,
    private val context: FragmentActivity,
) : () -> Unit {
    override fun invoke() {
        activity.selectGenFileUtil?.startSelect {
            // Launched in the dialog's lifecycle scope, so this work is cancelled if the dialog is
            // destroyed.
            dialog.lifecycleScope.launch {
                // Read again after selection; if it is now null, the coroutine ends before any
                // loading dialog appears.
                val selectGenFileUtil = activity.selectGenFileUtil ?: return@launch
                activity.showLoadingDialog("加载中...")
                val result = withContext(Dispatchers.IO) {
                    selectGenFileUtil.copyFileToInternalAndJump(context, it)
                }
                if (result.first.isValid()) {
                    JalvetecLogger.i("操作成功 准备执行后续动作")
                    activity.checkSensitiveAndExport("PPTPrecisFromTypeFile", result.first!!)
                } else {
                    JalvetecLogger.i("操作失败 原因:${result.second}")
                    ToastUtils.showCenter(result.second)
                }
                // Reached on both branches, closing the dialog opened above.
                activity.dismissLoadingDialog()
            }
        }
    }
}
