/*
 * Wires the usable-coupons title row, sending taps on its gotoCenter view to a
 * CouponListDialogCouponCenterOpener built with the dialog. The parent and holder arguments are
 * not used.
 */
package com.jalvetec.standard.ui.coupon

import android.view.ViewGroup
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.module.pay.databinding.ItemCouponTitleUseableBinding

internal class CouponListDialogUsableTitleCreator(private val couponDialog: CouponListDialog) : (ItemCouponTitleUseableBinding, ViewGroup, ItemBindAdapter.Holder<Any>) -> Unit{
    override fun invoke(binding: ItemCouponTitleUseableBinding, parent: ViewGroup, viewHolder: ItemBindAdapter.Holder<Any>) {

        binding.gotoCenter.onClick(CouponListDialogCouponCenterOpener(couponDialog))
    }

}
