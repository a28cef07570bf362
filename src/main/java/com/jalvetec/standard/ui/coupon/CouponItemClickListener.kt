/*
 * Toggles the dialog's coupon selection when a coupon row is tapped, keeping selectIndex, the
 * adapter's redraws and the callback in step. It reads the row position from the view holder,
 * looks the entry up in the dialog's couponData, and acts only on CouponBean entries that pass
 * canUserCoupon.
 */
package com.jalvetec.standard.ui.coupon

import android.view.View
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.kt.module.entity.http.pay.CouponBean

internal class CouponItemClickListener(private val viewHolder: ItemBindAdapter.Holder<Any>,private val couponDialog: CouponListDialog): (View) -> Unit{
    override fun invoke(it: View) {

            // The position is read at tap time, so one listener stays correct as the holder is
            // rebound; RecyclerView reports a negative value when the holder has no adapter
            // position, and the range check rejects it.
            val position = viewHolder.bindingAdapterPosition
            if (position >= 0 && position <= couponDialog.couponData.lastIndex) {
                val itemData = couponDialog.couponData[position]
                if (itemData is CouponBean) {
                    if (couponDialog.canUserCoupon(itemData)) {
                        // Tapping the already selected coupon deselects it: the index falls back
                        // to defaultSel and the callback receives null.
                        if (couponDialog.selectIndex == position) {
                            val oldIndex = couponDialog.selectIndex
                            couponDialog.selectIndex = couponDialog.defaultSel
                            couponDialog.couponAdapter.notifyItemChanged(oldIndex)
                            couponDialog.couponAdapter.notifyItemChanged(couponDialog.selectIndex)
                            couponDialog.callBack?.invoke(null)
                        } else {
                            // Both the old and the new index are redrawn so the old row drops its
                            // mark and the new row shows it.
                            val oldIndex = couponDialog.selectIndex
                            couponDialog.selectIndex = position
                            couponDialog.couponAdapter.notifyItemChanged(oldIndex)
                            couponDialog.couponAdapter.notifyItemChanged(position)
                            couponDialog.callBack?.invoke(itemData)
                        }
                    }
                }
            }
    }
}
