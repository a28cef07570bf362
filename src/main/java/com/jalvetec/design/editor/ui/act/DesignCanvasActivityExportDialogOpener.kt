/*
 * When template data is loaded, packs it into a SaveFileBean and asks the view model to show the
 * export-type dialog; with no template data it does nothing.
 */
package com.jalvetec.design.editor.ui.act

import android.os.Bundle
import com.google.gson.Gson
import com.jalvetec.design.api.account.account.AccountMgrV2
import com.jalvetec.design.editor.ui.enums.DialogType
import com.jalvetec.design.editor.ui.uibean.CanvasDialogOperation
import com.jalvetec.laihuapublic.entity.SaveFileBean

internal class DesignCanvasActivityExportDialogOpener(
    private val activity: DesignCanvasActivity
) : () -> Unit {
    override fun invoke() {
        activity.mTemplateData?.let { templateData ->
            val json = Gson().toJson(templateData)
            // The whole template is stored as Gson JSON, together with its id, title, the owner's
            // user id and the current canvas dimensions.
            val data = SaveFileBean()
            data.id = templateData.id
            data.dynamic = activity.mMultiCanvasManage.isDynamicExist()
            data.userId = AccountMgrV2.userId.toLong()
            data.data = json
            data.fileName = templateData.title
            data.width = activity.canvasSurface.canvasWidth
            data.height = activity.canvasSurface.canvasHeight
            // The edit time is updated before the dialog event is emitted.
            activity.vm.updateEditTimeByDB(templateData.id)
            activity.vm.operateDialogEvent.value = CanvasDialogOperation(
                DialogType.DIALOG_EXPORT_FILE_SELECT_TYPE,
                Bundle().apply {
                    // The bean travels as a Serializable extra, and the flag marks the export as
                    // started from the canvas.
                    putSerializable("extra_export_save_data", data)
                    putBoolean("extra_export_from_canvas", true)
                }
            )
        }
    }
}
