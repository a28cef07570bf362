/*
 * Callback that dismisses the given save-failure ImportDialog, allowing state loss, when invoked.
 */
package com.jalvetec.standard.ui.creation.video

import com.jalvetec.laihuabase.widget.dialog.ImportDialog

internal class ExportVideoActivitySaveFailureDialogDismisser(private val dialog: ImportDialog) : () -> Unit {
    override fun invoke() {
        dialog.dismissAllowingStateLoss()
    }
}
