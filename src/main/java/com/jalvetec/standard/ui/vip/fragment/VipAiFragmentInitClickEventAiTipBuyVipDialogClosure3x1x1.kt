package com.jalvetec.standard.ui.vip.fragment

internal class VipAiFragmentInitClickEventAiTipBuyVipDialogClosure3x1x1(private val vipAiFragment: VipAiFragment) : () -> Unit {
    override fun invoke() {
      // This is the confirm callback of the AI tip dialog, so it goes on to buy.
      vipAiFragment.toBuy()
    }

}
