/*
 * Callback that starts the create task with the activity's current pptData, or shows a fixed short
 * toast from the application context when pptData is null.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import android.widget.Toast
import com.jalvetec.framework.utils.Utils

internal class TemplateKTEditActivityExportRetry(private val activity: TemplateKTEditActivity) : () -> Unit {
    override fun invoke() {
        activity.pptData?.let {
            activity.startCreateKtTask(it)
        } ?: run {
            Toast.makeText(Utils.getApplication(), "请选择模板 4", Toast.LENGTH_SHORT).show()
        }
    }
}
