/*
 * Callable action that dismisses the given ImportDialog with dismissAllowingStateLoss each time it
 * is invoked.
 */
package com.jalvetec.kt.module.video_editor.export

import com.jalvetec.kt.module.video_editor.widget.ImportDialog

private class DismissImportDialogAction(private val dialog: ImportDialog) : () -> Unit {
    override fun invoke() {
        dialog.dismissAllowingStateLoss()
    }
}
