/*
 * A shared singleton listener taking a Float progress value; invoking it leaves everything
 * unchanged.
 */
package com.jalvetec.design.editor.ui.dialog

internal object ExportFileDialogFragmentPngExportProgressListener : (Float) -> Unit {
    override fun invoke(progress: Float) {
    }
}
