/*
 * Wraps a chosen file's type and data in a MediaFile tagged with its id, then redraws the canvas
 * and refreshes the upload dialog.
 */
package com.jalvetec.design.editor.ui.frag

import com.jalvetec.design.editor.common.bean.report.MediaFile
import com.jalvetec.design.editor.ui.dialog.MetaMaterialUploadDialog
import com.jalvetec.kt.module.base.utils.FileType

internal class MetaReportBottomFragmentMediaSelectListener(
    private val fragment: MetaReportBottomFragment,
    private val dialog: MetaMaterialUploadDialog
) : (String, String, FileType) -> Unit {
    override fun invoke(id: String, data: String, fileType: FileType) {
        // Skipped when there is no current data source, but both refreshes below still run.
        fragment.currentDataSource?.media = MediaFile(fileType, data).also {
            it.id = id
        }
        fragment.notifyCanvasUpdate()
        dialog.refreshState()
    }
}
