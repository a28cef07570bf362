/*
 * Switches the export dialog to MP4 mode: it shows the MP4 file-type label and the video tip, and
 * hides the long save tip.
 */
package com.jalvetec.design.editor.ui.dialog

import android.view.View
import com.jalvetec.laihuapublic.R

internal class ExportFileDialogFragmentMp4TypeSelectListener(val fragment: ExportFileDialogFragment) : () -> Unit {
    override fun invoke() {
        fragment.binding.tvFileType.setText(R.string.export_file_save_mp4)
        fragment.binding.tvVideoSaveTips.visibility = View.VISIBLE
        fragment.binding.tvFileSaveLongTips.visibility = View.GONE
    }

}
