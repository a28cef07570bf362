/*
 * Callable action that dismisses the given CommonDialog with dismissAllowingStateLoss each time it
 * is invoked.
 */
package com.jalvetec.kt.module.video_editor.export

import com.jalvetec.laihuabase.dialog.CommonDialog

private class DismissCommonDialogAction(private val dialog: CommonDialog) : () -> Unit {
    override fun invoke() {
        dialog.dismissAllowingStateLoss()
    }
}
