package com.jalvetec.design.editor.ui.dialog

/**
 * Visibility listener that ignores the change.
 */
internal object MyMaterialBottomSheetDialogFragmentShowRuleDialogClosure1x1x2 : (Boolean) -> Unit {
  override fun invoke(visible: Boolean) {
  }
}
