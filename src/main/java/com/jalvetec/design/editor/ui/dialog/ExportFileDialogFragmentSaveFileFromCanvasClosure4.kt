package com.jalvetec.design.editor.ui.dialog

/**
 * Takes the progress value and ignores it.
 */
internal object ExportFileDialogFragmentSaveFileFromCanvasClosure4 : (Float) -> Unit {
    override fun invoke(progress: Float) {
    }
}
