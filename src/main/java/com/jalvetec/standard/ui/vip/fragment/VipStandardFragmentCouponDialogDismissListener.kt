/*
 * Sets the fragment's currentShowDialogFragment to null, so it no longer refers to any shown
 * dialog.
 */
package com.jalvetec.standard.ui.vip.fragment

class VipStandardFragmentCouponDialogDismissListener(
    private val fragment: VipStandardFragment
): () -> Unit {

    override fun invoke() {
        fragment.currentShowDialogFragment = null
    }

}
