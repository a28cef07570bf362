/*
 * Fills one pay-option row of the purchase list from a PayInfo and styles it by whether that
 * option equals the fragment's current selectPay. The adapter calls it with the item, its position
 * and the row binding, and the position is not used. Selection is read from the fragment each time
 * a row binds, so a row restyles only when it is bound again.
 */
package com.jalvetec.standard.ui.pay

import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.ext.setBold
import com.jalvetec.framework.utils.ext.setTextColorResource
import com.jalvetec.kt.module.entity.http.meta_shop.BaseMetaShopBean
import com.jalvetec.module.pay.R
import com.jalvetec.module.pay.databinding.ItemPurchaseRoleBinding

class PurchaseRoleFragmentPayOptionBinder(
        private val purchaseRoleFragment: PurchaseRoleFragment
) : ((BaseMetaShopBean.PayInfo, Int, ItemPurchaseRoleBinding) -> Unit) {

    override fun invoke(d: BaseMetaShopBean.PayInfo, i: Int, view: ItemPurchaseRoleBinding) {
        view.purchaseRoleHead.text = d.title
        // Days get a 天 suffix, so a 30-day plan reads "30天".
        view.purchaseRoleShareTime.text = d.days.toString() + "天"
        view.purchaseRoleGiveTime.text = d.getGiveTimeText()
        // Selection is decided by PayInfo equality, and only the matching row gets bold time
        // texts.
        view.purchaseRoleShareTime.setBold(purchaseRoleFragment.selectPay == d)
        view.purchaseRoleGiveTime.setBold(purchaseRoleFragment.selectPay == d)
        // Both branches set the background and all four colours, so a recycled row never keeps the
        // previous item's selected look.
        if (purchaseRoleFragment.selectPay == d) {
            view.purchaseRoleRoot2.setBackgroundResource(R.drawable.bg_recharge_time_select)
            view.purchaseRoleShareTimeTitle.setTextColorResource(com.jalvetec.kt.module.base.R.color.C_212121)
            view.purchaseRoleGiveTimeTitle.setTextColorResource(com.jalvetec.kt.module.base.R.color.C_212121)
            view.purchaseRoleShareTime.setTextColorResource(com.jalvetec.kt.module.base.R.color.C_212121)
            view.purchaseRoleGiveTime.setTextColorResource(com.jalvetec.kt.module.base.R.color.C_212121)
        } else {
            view.purchaseRoleRoot2.setBackgroundResource(R.drawable.bg_recharge_item_price_normal)
            view.purchaseRoleShareTimeTitle.setTextColorResource(com.jalvetec.kt.module.base.R.color.C_545454)
            view.purchaseRoleGiveTimeTitle.setTextColorResource(com.jalvetec.kt.module.base.R.color.C_545454)
            view.purchaseRoleShareTime.setTextColorResource(com.jalvetec.kt.module.base.R.color.C_545454)
            view.purchaseRoleGiveTime.setTextColorResource(com.jalvetec.kt.module.base.R.color.C_545454)
        }
        // An original price with no valid display form clears the text instead of leaving a
        // recycled row's old value.
        if (!LhStringUtils.getDisplayPrice(d.originalPrice).isValid()) {
            view.tvRechargeTimePriceOrigin.text = null
        } else {
            // A valid original price gets a 币 prefix.
            view.tvRechargeTimePriceOrigin.text = "币" + LhStringUtils.getDisplayPrice(d.originalPrice)
        }

        // The current price uses the same display formatting but has no prefix or validity check.
        view.tvRechargeTimePriceNow.text = LhStringUtils.getDisplayPrice(d.price)
    }
}
