/*
 * Callback that forwards each no-argument invocation to the given fragment's toBuy.
 */
package com.jalvetec.standard.ui.vip.fragment

internal class VipAiFragmentBuyConfirmListener(private val vipAiFragment: VipAiFragment) : () -> Unit {
    override fun invoke() {
      vipAiFragment.toBuy()
    }

}
