/*
 * Builds the completion dialog shown once an export is saved to the gallery's DCIM folder, with
 * its progress display hidden. Its cancel callback dismisses the dialog, sets RESULT_OK on the
 * activity and then goes back, so the caller receives the success result.
 */
package com.jalvetec.standard.ui.creation.video

import android.app.Activity
import com.jalvetec.laihuabase.widget.dialog.ImportDialog

internal class ExportVideoActivitySuccessDialogFactory(private val activity:ExportVideoActivity) :
    () -> ImportDialog {

    override fun invoke(): ImportDialog {
        val dialog = ImportDialog()
        dialog.setTitle("完成")
        dialog.setSecTitle("视频已保存到相册-DCIM文件夹")
        dialog.setBtnText("完成")
        dialog.setProgressShow(false)
        dialog.setCancelCallback(object: () -> Unit {
            override fun invoke() {
                dialog.dismissAllowingStateLoss()
                activity.setResult(Activity.RESULT_OK)
                activity.goBack()
            }

        })
        return dialog;
    }
}
