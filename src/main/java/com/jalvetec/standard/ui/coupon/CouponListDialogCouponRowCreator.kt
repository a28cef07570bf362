/*
 * Attaches a CouponItemClickListener to the root of each coupon row it is given, so taps on a row
 * go into the dialog's selection logic.
 */
package com.jalvetec.standard.ui.coupon

import android.view.ViewGroup
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.module.pay.databinding.ItemCouponListBinding

internal class CouponListDialogCouponRowCreator(private val couponDialog: CouponListDialog):(ItemCouponListBinding, ViewGroup, ItemBindAdapter.Holder<Any>) -> Unit {
    override fun invoke(binding: ItemCouponListBinding, parent: ViewGroup, viewHolder: ItemBindAdapter.Holder<Any>) {
       binding.root.onClick(CouponItemClickListener(viewHolder,couponDialog))
    }
}
