/*
 * Sets up a pay-option row's listeners and the strike styling of its original price. A tap stores
 * the option for the tapped row as the fragment's selection, then redraws the whole list.
 */
package com.jalvetec.standard.ui.pay

import android.view.ViewGroup

import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.utils.ext.getSafeNull
import com.jalvetec.framework.utils.ext.centerLine
import com.jalvetec.kt.module.entity.http.meta_shop.BaseMetaShopBean
import com.jalvetec.module.pay.databinding.ItemPurchaseRoleBinding

class PurchaseRoleFragmentPayOptionClickSetup(
        private val purchaseRoleFragment: PurchaseRoleFragment
) : ((ViewGroup, ItemPurchaseRoleBinding, AcrobatBindAdapter.AcrobatBindViewHolder<BaseMetaShopBean.PayInfo>) -> Unit) {

    override fun invoke(group: ViewGroup, view: ItemPurchaseRoleBinding, holder: AcrobatBindAdapter.AcrobatBindViewHolder<BaseMetaShopBean.PayInfo>) {
        view.purchaseRoleRoot2.setOnClickListener {
            // The position is read when the tap happens, so a recycled holder selects the item it
            // shows at that moment.
            purchaseRoleFragment.setSelectPay(purchaseRoleFragment.mCoinPriceList.getSafeNull(holder.bindingAdapterPosition))
            // A full refresh restyles both the newly selected row and the previously selected one.
            purchaseRoleFragment.mAdapter.notifyDataSetChanged()
        }
        view.tvRechargeTimePriceOrigin.centerLine(true)
    }
}
