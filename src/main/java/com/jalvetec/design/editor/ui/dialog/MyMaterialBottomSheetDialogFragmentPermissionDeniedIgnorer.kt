/*
 * A callback for denied permissions that ignores the denied list.
 */
package com.jalvetec.design.editor.ui.dialog

internal object MyMaterialBottomSheetDialogFragmentPermissionDeniedIgnorer : (List<String>) -> Unit {
  override fun invoke(it: List<String>) {
  }
}
