package com.jalvetec.standard.ui.vip

class MetaVipCenterActivityInitDialogFragmentClosure10x2x2(
    private val activity: MetaVipCenterActivity,
) : () -> Unit {

    /**
     * Drops the dialog reference so it is not retained after dismissal.
     */
    override fun invoke() {
        activity.currentShowDialogFragment = null
    }
}
