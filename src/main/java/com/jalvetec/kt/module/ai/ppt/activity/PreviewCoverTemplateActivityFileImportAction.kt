/*
 * Asks for storage permission from the dialog's host activity when invoked. If it is granted, a
 * file-pick action built from the preview activity, the dialog and that host runs; if it is
 * denied, a short toast is shown.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import android.app.Activity
import android.widget.Toast
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.permissions.PermissionHelp
import com.jalvetec.kt.module.ai.ppt.dialog.AiPPTImportSelectDialog

/**
 * Implements () -> Unit, so an instance can be passed wherever a no-argument callback is expected.
 */
internal class PreviewCoverTemplateActivityFileImportAction(
    private val dialog: AiPPTImportSelectDialog,
    private val previewActivity: PreviewCoverTemplateActivity
) : () -> Unit {
    override fun invoke() {
        val activity = dialog.requireActivity()
        // The host is cast to Activity before the request, and this cast throws if the host is not
        // an Activity.
        PermissionHelp.requestStoragePermission(
            activity as Activity,
            PreviewCoverTemplateActivityFilePickAction(previewActivity, dialog, activity),
            {
                // Storage permission denied
                Toast.makeText(Utils.getApplication(), "无存储权限", Toast.LENGTH_SHORT).show()
            }
        )
    }
}
