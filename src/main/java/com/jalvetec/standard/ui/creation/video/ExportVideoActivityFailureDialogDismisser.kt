/*
 * Callback that dismisses the given export-failure dialog, allowing state loss, when invoked.
 */
package com.jalvetec.standard.ui.creation.video

import com.jalvetec.laihuabase.widget.dialog.CommonDialog

internal class ExportVideoActivityFailureDialogDismisser(private val dialog:CommonDialog) :
    () -> Unit {
    override fun invoke() {
        dialog.dismissAllowingStateLoss()
    }
}
