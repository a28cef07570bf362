/*
 * A (Boolean) -> Unit callback whose body takes no action.
 */
package com.jalvetec.design.editor.ui.dialog

internal object ExportFileDialogFragmentUseRulesConfirmListener : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
    }
}
