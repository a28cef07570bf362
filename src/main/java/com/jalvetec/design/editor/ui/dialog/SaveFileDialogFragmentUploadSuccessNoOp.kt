/*
 * Success callback for uploadTemplate; it does nothing.
 */
package com.jalvetec.design.editor.ui.dialog

object SaveFileDialogFragmentUploadSuccessNoOp : () -> Unit {
    override fun invoke() {}
}
