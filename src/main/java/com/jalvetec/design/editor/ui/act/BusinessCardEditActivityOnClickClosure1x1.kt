/*
 * Tracks the export event with the activity's export data, then opens an export dialog for the
 * given path on the activity.
 */
package com.jalvetec.design.editor.ui.act

import com.jalvetec.design.editor.ui.dialog.ExportCardDialogFragment
import com.jalvetec.laihuapublic.utils.SensorsTrackUtils

internal class BusinessCardEditActivityOnClickClosure1x1(
        private val activity: BusinessCardEditActivity)
    : (String) -> Unit {

    override fun invoke(exportPath: String) {
        SensorsTrackUtils.avatarCardExport(activity.mCardExport)
        ExportCardDialogFragment.newInstance(exportPath).show(activity)
    }
}
