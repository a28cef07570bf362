/*
 * Create-time hook for the usable-coupons empty-state row; it wires the row's coupon-center link
 * once per holder and reads the dialog's coupon data.
 */
package com.jalvetec.standard.ui.coupon

import android.view.ViewGroup
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.kt.module.entity.http.pay.CouponBean
import com.jalvetec.module.pay.databinding.ItemCouponUseableEmptyBinding

internal class CouponListDialogUsableEmptyCreator(private val couponDialog: CouponListDialog) : (ItemCouponUseableEmptyBinding, ViewGroup, ItemBindAdapter.Holder<Any>) -> Unit{
    /**
     * Empty-state row for usable coupons; its link opens the coupon center.
     */
    override fun invoke(binding: ItemCouponUseableEmptyBinding, parent: ViewGroup, selectHolder: ItemBindAdapter.Holder<Any>) {
        // find yields the first CouponBean or null, so this is true exactly when couponData holds
        // at least one CouponBean.
        val couponCount = couponDialog.couponData.find { it is CouponBean }?.let { true }?: false
        binding.tvGoCouponCenter.onClick(CouponCenterClick)
    }

}
