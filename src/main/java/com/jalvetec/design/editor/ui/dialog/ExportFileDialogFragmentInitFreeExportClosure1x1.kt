/*
 * A no-argument callback that triggers saveDesign on the held fragment.
 */
package com.jalvetec.design.editor.ui.dialog

internal class ExportFileDialogFragmentInitFreeExportClosure1x1(val fragment: ExportFileDialogFragment) : () -> Unit {
    override fun invoke() {
        fragment.saveDesign()
    }
}
