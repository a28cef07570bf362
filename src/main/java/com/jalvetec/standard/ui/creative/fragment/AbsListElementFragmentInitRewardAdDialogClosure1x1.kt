/*
 * A no-argument callback that does nothing when invoked.
 */
package com.jalvetec.standard.ui.creative.fragment

object AbsListElementFragmentInitRewardAdDialogClosure1x1 : () -> Unit {
    override fun invoke() {
    }
}
