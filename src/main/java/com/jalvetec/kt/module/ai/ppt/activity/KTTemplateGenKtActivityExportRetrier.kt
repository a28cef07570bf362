/*
 * Restarts task creation from the activity's selected template when invoked.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import android.widget.Toast
import com.jalvetec.framework.utils.Utils

internal class KTTemplateGenKtActivityExportRetrier(
    private val activity: KTTemplateGenKtActivity
) : () -> Unit {
    operator override fun invoke() {
        // apply returns its non-null receiver, so the toast runs only when pptTemplateData is
        // null.
        activity.pptTemplateData?.apply {
            activity.startCreateKtTask(this)
        } ?: Toast.makeText(Utils.getApplication(), "请选择模板 3 ", Toast.LENGTH_SHORT).show()
    }
}
