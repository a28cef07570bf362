/*
 * Runs as a zero-argument callback that requests storage permission, then starts the activity's
 * file selection. The picked file goes to a text reader on the IO dispatcher, launched in the
 * dialog's lifecycle scope, while the activity shows a loading dialog. Valid text is passed to the
 * activity's sensitive check and export, and anything else shows the reader's message as a toast.
 * If permission is refused, a short toast is shown.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.permissions.PermissionHelp
import com.jalvetec.kt.module.ai.ppt.dialog.AiPPTImportSelectDialog
import com.jalvetec.xlog.JalvetecLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Requests storage permission, then lets the user pick a file and exports its extracted text.
 */
internal class PreviewVideoKTTemplateActivityFileImportAction(
    private val dialog: AiPPTImportSelectDialog,
    private val activity: PreviewVideoKTTemplateActivity
) : () -> Unit {
    override fun invoke() {
        val context = dialog.requireActivity()
        PermissionHelp.requestStoragePermission(context, {
            activity.selectGenFileUtil?.startSelect { data ->
                dialog.lifecycleScope.launch {
                    // Reads the selector again inside the coroutine, and exits before the loading
                    // dialog appears if it has become null since selection started.
                    val genTextUtil = activity.selectGenFileUtil ?: return@launch
                    activity.showLoadingDialog("加载中...")
                    // The result's first value is the extracted text and its second is the failure
                    // message.
                    val result = withContext(
                        Dispatchers.IO,
                        PreviewVideoKTTemplateActivityFileTextReader(
                            genTextUtil,
                            context,
                            data
                        )
                    )
                    val content = result.first
                    if (content.isValid()) {
                        JalvetecLogger.i("操作成功 准备执行后续动作")
                        activity.checkSensitiveAndExport("PPTPrecisFromTypeFile", content)
                    } else {
                        JalvetecLogger.i("操作失败 原因:${result.second}")
                        ToastUtils.showCenter(result.second)
                    }
                    activity.dismissLoadingDialog()
                }
            }
        }, {
            Toast.makeText(Utils.application, "无存储权限", Toast.LENGTH_SHORT).show()
        })
    }
}
