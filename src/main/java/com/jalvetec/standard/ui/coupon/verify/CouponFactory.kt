/*
 * Builds Coupon objects from CouponBean data. getCouponType maps the numeric type to a CouponType,
 * and createFormCouponBean wraps it in a CouponImpl with the current system time and the bean's
 * start and end timestamps. Any exception thrown while building surfaces as CouponCreateException.
 */
package com.jalvetec.standard.ui.coupon.verify

import com.jalvetec.kt.module.entity.http.pay.CouponBean
import com.jalvetec.kt.module.router.pay.coupon.suit.GoodsApplicable
import com.jalvetec.standard.ui.coupon.verify.type.CouponType
import com.jalvetec.standard.ui.coupon.verify.type.DiscountCouponType
import com.jalvetec.standard.ui.coupon.verify.type.ExchangeType
import com.jalvetec.standard.ui.coupon.verify.type.FullDiscountCouponType
import com.jalvetec.standard.ui.coupon.verify.type.ReductionCouponType

class CouponFactory {

    companion object {

        @Throws(CouponCreateException::class)
        fun createFormCouponBean(couponBean: CouponBean, goodsApplicable: GoodsApplicable) : Coupon {
            try {
                val couponType = getCouponType(couponBean)
                // The current time is captured once here, so a Coupon that is kept checks validity
                // against its creation moment, not the moment of the check.
                return CouponImpl(System.currentTimeMillis(), couponBean.startTimestamp(), couponBean.endTimestamp(), couponType, goodsApplicable)
            }catch (e : Exception){
                // Every exception is rethrown with the same message, and the original cause is not
                // attached.
                throw CouponCreateException("未知的优惠类型")
            }
        }

        @Throws(IllegalArgumentException::class)
        private fun getCouponType(couponBean: CouponBean) : CouponType{
            val value = couponBean.count.toFloat()
            when(couponBean.type){
                // Type 1 divides count by 10, so a count of 8 gives 0.8.
                1 -> return DiscountCouponType(value / 10)
                2 ->  return ReductionCouponType(value)
                3 -> {
                    // If converting condition or count throws, createFormCouponBean turns the
                    // error into CouponCreateException.
                    val condition = couponBean.condition.toFloat()
                    return FullDiscountCouponType(condition, value)
                }
                4 -> {
                    return ExchangeType(couponBean)
                }
                else -> throw IllegalArgumentException("未知的优惠类型")
            }
        }
    }

    class CouponCreateException(msg : String) : IllegalArgumentException(msg)
}
