/*
 * Handles the confirm action of a CommonDialog: it logs a "myPageClick" event, runs the fragment's
 * mModellingResourceManager, then dismisses the dialog while allowing state loss.
 */
package com.jalvetec.standard.ui.mine

import com.jalvetec.laihuabase.statics.StatisHelper
import com.jalvetec.laihuabase.widget.dialog.CommonDialog

internal class MineFragmentOnClickDialogAction(private val dialog: CommonDialog,private val fragment: MineFragment) : () -> Unit {
    override fun invoke() {
        onConfirm()
    }
    fun onConfirm() {
        StatisHelper.trackEvent("myPageClick", "entry_name", "超萌捏脸")
        fragment.mModellingResourceManager.execute()
        dialog.dismissAllowingStateLoss()
    }
}
