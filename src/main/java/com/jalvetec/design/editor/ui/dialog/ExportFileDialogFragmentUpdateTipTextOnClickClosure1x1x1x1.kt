package com.jalvetec.design.editor.ui.dialog

/**
 * A no-op callback, used where a Boolean listener is required but nothing should happen.
 */
internal object ExportFileDialogFragmentUpdateTipTextOnClickClosure1x1x1x1 : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
    }
}
