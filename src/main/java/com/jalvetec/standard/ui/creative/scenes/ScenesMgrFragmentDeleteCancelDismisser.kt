/*
 * Closes the given dialog when invoked, using dismissAllowingStateLoss instead of plain dismiss.
 */
package com.jalvetec.standard.ui.creative.scenes

import com.jalvetec.laihuabase.widget.dialog.CommonDialog

internal class ScenesMgrFragmentDeleteCancelDismisser(private val dialog: CommonDialog) : () -> Unit {

    override fun invoke() {
        dialog.dismissAllowingStateLoss()
    }

}
