/*
 * A no-argument callback that does nothing when invoked.
 */
package com.jalvetec.design.editor.ui.dialog

internal object CanvasOperationDialogFragmentInitViewClosure2x1x1 : () -> Unit {
    override fun invoke() {}
}
