/*
 * Defines the template-purchase view as the base pay view plus a callback that receives a coupon
 * list, which may be null.
 */
package com.jalvetec.standard.ui.template

import com.jalvetec.kt.module.entity.http.pay.CouponBean
import com.jalvetec.standard.ui.core.BasePayContract

interface TemplateBuyContract {
    interface ITemplateView: BasePayContract.IBasePayView{
        fun couponList(data: List<CouponBean>?)
    }
}
