/*
 * Describes one coupon and its mutable display state. Type codes map to display names, and start
 * and end date strings become timestamps through DateTools. The var flags hold use status, whether
 * the rules are expanded, selection and eligibility.
 */
package com.jalvetec.kt.module.entity.http.pay

import com.jalvetec.framework.utils.time.DateTools

data class CouponBean(
    val id: Int,
    val couponId: String,
    val activityId: Int,
    val name: String?,
    val detailName: String?,
    val type: Int,//1折扣券,2减免券,3满减券,4抵用券
    var goodsType: Int, //6 指定模板可用
    val condition: String,
    val count: String,
    val startTime: String,
    val endTime: String,
    val cuauid: String?,
    val goodsId: String?,
    val description: String?,
    var useStatus: Int = STATUS_UN_USE, //1未使用 2已使用 3已过期 4可用
    var expand: Boolean = false,//是否已展开使用规则
    var selected: Boolean = false,//是否被选择
    var useAble: Boolean = false,//优惠券是否满足使用条件
    val isUsed: Int? = null,  //是否已领取 0未领 1已领 通用券 才会有值
    ){
    /**
     * Any type code outside 1 to 4, including 0, falls back to the generic coupon label.
     */
    val couponTypeDes get() = when(type){
        TYPE_DISCOUNT->"折扣券"
        TYPE_RELIEF->"减免券"
        TYPE_FULL_REDUCTION->"满减券"
        TYPE_CREDIT->"抵用券"
        else -> "优惠券"
    }

    /**
     * DateTools parses startTime again on every call; the result is not cached.
     */
    fun startTimestamp() = DateTools.parseDateToTimestamp(startTime)

    fun endTimestamp() = DateTools.parseDateToTimestamp(endTime)

    /**
     * True only for type 4, the credit coupon.
     */
    val isExchangeType get() = type == TYPE_CREDIT

    //通用券是否已领取
    val isUsed_2 get()= isUsed != null && isUsed == 1

    companion object{
        //优惠卷可用状态
        const val STATUS_UN_USE = 1
        const val STATUS_USED = 2
        const val STATUS_EXPIRED = 3
        const val STATUS_AVAILABLE = 4//可使用
        //优惠券类型
        const val TYPE_DISCOUNT = 1
        const val TYPE_RELIEF = 2
        const val TYPE_FULL_REDUCTION = 3
        const val TYPE_CREDIT = 4

        /**
         * Compared against goodsType, where 6 marks a coupon usable only with a designated
         * template.
         */
        const val GOODS_TYPE_TEMPLATE = 6
    }
}
