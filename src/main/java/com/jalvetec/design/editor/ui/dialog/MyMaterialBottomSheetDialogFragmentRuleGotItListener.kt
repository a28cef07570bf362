/*
 * A callback for "got it" on the rule view that ignores the visibility flag.
 */
package com.jalvetec.design.editor.ui.dialog

internal object MyMaterialBottomSheetDialogFragmentRuleGotItListener : (Boolean) -> Unit {
  override fun invoke(visible: Boolean) {
  }
}
