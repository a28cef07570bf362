/*
 * When the dubbing dialog is dismissed, hides the touch control bar and restores its height, then
 * hides the dialog through the fragment.
 */
package com.jalvetec.design.editor.ui.frag

import com.jalvetec.design.editor.ui.dialog.MetaAiDubbingDialog

internal class MetaReportBottomFragmentDubbingDismissListener(
    private val fragment: MetaReportBottomFragment,
    private val dialog: MetaAiDubbingDialog
) : () -> Unit {
    override fun invoke() {
        fragment.touchControlBar()?.hideControlBarAndRestoreHeight()
        fragment.hideFragment(dialog)
    }
}
