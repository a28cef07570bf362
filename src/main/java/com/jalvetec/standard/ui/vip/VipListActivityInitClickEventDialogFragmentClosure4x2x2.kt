package com.jalvetec.standard.ui.vip

internal class VipListActivityInitClickEventDialogFragmentClosure4x2x2(private val activity: VipListActivity) : Function0<Unit> {
    override fun invoke() {
        // Clears the reference so the closed dialog is no longer treated as showing.
        activity.currentShowDialogFragment = null
    }
}
