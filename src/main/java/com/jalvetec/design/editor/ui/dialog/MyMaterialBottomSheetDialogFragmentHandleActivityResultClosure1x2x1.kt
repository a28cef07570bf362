package com.jalvetec.design.editor.ui.dialog

/**
 * Error handler that ignores the exception.
 */
internal object MyMaterialBottomSheetDialogFragmentHandleActivityResultClosure1x2x1 : (Exception) -> Unit {
    override fun invoke(it: Exception) {
    }
}
