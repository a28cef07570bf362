/*
 * An upload-error callback that ignores the exception.
 */
package com.jalvetec.design.editor.ui.dialog

internal object MyMaterialBottomSheetDialogFragmentUploadErrorIgnorer : (Exception) -> Unit {
    override fun invoke(it: Exception) {
    }
}
