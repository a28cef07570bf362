/*
 * A no-argument callback that closes the dialog it was built with, using dismissAllowingStateLoss.
 */
package com.jalvetec.standard.ui.creative.fragment

import com.jalvetec.laihuabase.widget.dialog.CommonDialog

import kotlin.jvm.functions.Function0

class ScenesFragmentDeleteCancelDismisser(private val dialog: CommonDialog) : Function0<Unit> {

    override fun invoke() {
        dialog.dismissAllowingStateLoss()
    }
}
