/*
 * A shared singleton listener receiving a Float progress value; invoking it changes nothing.
 */
package com.jalvetec.design.editor.ui.dialog

internal object ExportFileDialogFragmentJpgExportProgressListener : (Float) -> Unit {
    override fun invoke(progress: Float) {
    }
}
