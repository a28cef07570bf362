/*
 * Orders coupons by the price each yields for the dialog's merchandise, ascending via
 * compareValues. Each CouponBean is turned into a coupon by CouponFactory, using the dialog's
 * goodsApplicable, and usedPrice is applied to merchandise.
 */
package com.jalvetec.standard.ui.coupon

import com.jalvetec.kt.module.entity.http.pay.CouponBean
import com.jalvetec.standard.ui.coupon.verify.CouponFactory

/**
 * 优惠券金额比较器
 */
class CouponListDialogInitObserveInvokeInlinedSortedByClosure1x1x1<T>(private val couponDialog: CouponListDialog) : Comparator<Any> {
    override fun compare(o: Any, o1: Any): Int {
        val couponBean = o as CouponBean
        val comparable = try {
            val coupon = CouponFactory.createFormCouponBean(
                couponBean,
                couponDialog.goodsApplicable!!
            )
            coupon?.usedPrice(couponDialog.merchandise!!)
        } catch (e: Exception) {
            // Any exception, including from a null goodsApplicable or merchandise, scores 0. A
            // null coupon from the factory gives null, which compareValues sorts before any
            // number.
            0F
        }
        val couponBean2 = o1 as CouponBean
        val comparable2 = try {
            val coupon = CouponFactory.createFormCouponBean(
                couponBean2,
                couponDialog.goodsApplicable!!
            )
            coupon?.usedPrice(couponDialog.merchandise!!)
        } catch (e: Exception) {
            0F
        }
        return compareValues(
            comparable,
            comparable2
        )
    }
}
