/*
 * Buys a digital character for one chosen pay option and handles the outcome. It passes the option
 * id, the shop item id, the chartlet type and the page source to payForCharacter, along with
 * success and failure callbacks. On success the dialog closes, the listener gets true with the
 * returned value, and a tip that hides itself appears. On failure a toast is shown and the
 * listener gets false with 0.
 */
package com.jalvetec.standard.ui.pay

import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.entity.http.meta_shop.BaseMetaShopBean
import com.jalvetec.xlog.JalvetecLogger

class PurchaseRoleFragmentSetOnClickClosure2x1x1(
        private val purchaseRoleFragment: PurchaseRoleFragment,
        private val payInfo: BaseMetaShopBean.PayInfo
) : (() -> Unit) {
    override fun invoke() {
        purchaseRoleFragment.mViewModel.payForCharacter(
                payInfo.id,
                purchaseRoleFragment.shopBean?.id ?: "",
                purchaseRoleFragment.chartletType,
                purchaseRoleFragment.pageSource,
                { l ->
                    JalvetecLogger.i("购买数字人成功")
                    purchaseRoleFragment.dismiss()
                    purchaseRoleFragment.purchaseEventListener?.onBuyResult(true, l)
                    val fragment = CenterTextTipFragment().apply {
                        title = "支付成功,\n您已成功解锁数字人！"
                        this.textContent = ""
                        this.autoHide = true
                    }
                    // Shown through the parent's manager because this fragment was dismissed just
                    // above.
                    fragment.show(purchaseRoleFragment.parentFragmentManager, "centerTipFragment")
                },
                { msg ->
                    JalvetecLogger.w("购买时长套餐失败")
                    // Uses a generic failure message when none is given.
                    toastS(msg ?: "购买失败")
                    purchaseRoleFragment.purchaseEventListener?.onBuyResult(false, 0L)
                }
        )
    }
}
