package com.jalvetec.design.editor.ui.dialog

/**
 * A no-op callback for when the caller needs no reaction.
 */
object SaveFileDialogFragmentUploadTemplateClosure1x1 : () -> Unit {
    override fun invoke() {}
}
