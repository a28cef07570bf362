/*
 * A Boolean callback that ignores its argument and calls navigationToVip with one fixed string.
 */
package com.jalvetec.design.editor.ui.dialog

import com.jalvetec.laihuacommon.ext.navigationToVip

internal object CanvasOperationDialogFragmentInitViewClosure2x1x2 : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        navigationToVip("编辑器抠图")
    }
}
