/*
 * Callback for a finished export: it dismisses the import dialog, sets RESULT_OK with the
 * activity's exportVideoPath as the "export_path" extra, then calls goBack.
 */
package com.jalvetec.kt.module.video_editor.export

import android.app.Activity
import android.content.Intent
import com.jalvetec.kt.module.video_editor.widget.ImportDialog

private class ExportSuccessAction(
    private val dialog: ImportDialog,
    private val context: VideoExportActivity
) : () -> Unit {
    override fun invoke() {
        dialog.dismissAllowingStateLoss()
        val intent = Intent()
        intent.putExtra("export_path", context.exportVideoPath)
        context.setResult(Activity.RESULT_OK, intent)
        context.goBack()
    }
}
