/*
 * Dialog callback whose only action is to dismiss the given CommonDialog, allowing state loss.
 */
package com.jalvetec.standard.ui.mine

import com.jalvetec.laihuabase.widget.dialog.CommonDialog

internal class MineFragmentOnClickDismiss(private val dialog: CommonDialog) : () -> Unit {
    override fun invoke() {
        onDismiss()
    }
    fun onDismiss() {
        dialog.dismissAllowingStateLoss()
    }
}
