/*
 * Sets the file-type label to the JPG string, hides the video save tip, shows the long-save tip
 * only when isDynamic equals 1, then refreshes the multiple-canvas view.
 */
package com.jalvetec.design.editor.ui.dialog

import android.view.View
import com.jalvetec.laihuapublic.R

/**
 * Same as ExportFileDialogFragmentPngTypeSelectListener, but selects JPG instead.
 */
internal class ExportFileDialogFragmentJpgTypeSelectListener(val fragment: ExportFileDialogFragment, val isDynamic: Int) : () -> Unit {
    override fun invoke() {
        fragment.binding.tvFileType.setText(R.string.export_file_save_jpg)
        fragment.binding.tvVideoSaveTips.visibility = View.GONE
        // Any other isDynamic value leaves the long-save tip as it was.
        if (isDynamic == 1) {
            fragment.binding.tvFileSaveLongTips.visibility = View.VISIBLE
        }
        fragment.displayMultipleCanvasView()
    }
}
