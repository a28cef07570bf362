/*
 * Handles the confirm dialog's save-and-exit choice. It dismisses the dialog first, then saves the
 * draft in a coroutine. When doSaveDraft returns an id, it sets RESULT_OK with that id under
 * "keyAiTalkResultDraftId". The activity finishes whether or not an id came back.
 */
package com.jalvetec.design.editor.ui.act

import android.app.Activity
import android.content.Intent
import com.jalvetec.laihuapublic.dialog.ConfirmDialogFragment
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class MetaReportActivitySaveAndExitListener(
    private val dialog: ConfirmDialogFragment, private val activity: MetaReportActivity
) : Lambda<Unit>(0),
    () -> Unit {
    override fun invoke() {
        // 关闭确认退出弹框
        dialog.dismiss()
        GlobalScope.launch {
            val draftId = activity.doSaveDraft()
            if (draftId != null) {
                val intent = Intent().putExtra("keyAiTalkResultDraftId", draftId)
                activity.setResult(Activity.RESULT_OK, intent)
            }
            activity.finish()
        }
    }
}
