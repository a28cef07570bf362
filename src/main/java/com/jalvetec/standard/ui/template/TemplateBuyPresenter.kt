/*
 * Runs template purchases by WeChat, Alipay or coins, each with an optional coupon, and loads the
 * coupon list. Each payment method requests an order for the template and coupon, then takes one
 * of three paths. It reports success directly, hands the order to the base presenter's
 * payWithWechat or payWithAlipay, or passes a failure code to the view. All results go to the view
 * v, and request errors also print their stack traces.
 */
package com.jalvetec.standard.ui.template

import android.app.Activity

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.callBack
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.http.pay.CouponBean
import com.jalvetec.standard.ui.core.BasePayPresenter

/**
 * v and a go to BasePayPresenter, and v also receives the results from this class.
 */
class TemplateBuyPresenter(val v: TemplateBuyContract.ITemplateView,
                           val a: Activity)
    : BasePayPresenter(a, v) {

    /**
     * 微信支付,支持体验卷，此处若体验卷为兑换类型则直接成功
     * @param couponBean: 当前选择的体验卷
     * @param templateId: 被购买模板ID
     */
    fun wechatPay(templateId: String, couponBean: CouponBean? = null) {
        //注册微信支付结果监听器
        RxBus.getDefault().register(this)
        // The presenter registers with RxBus before this request starts, so it is registered even
        // when an exchange coupon finishes the purchase without opening WeChat.
        RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.PayApi::class.java)
                .getTemplateWechatOrderInfo(templateId, couponId = couponBean?.couponId)
                .schedule()
                .callBack({
                    // For an exchange-type coupon, a successful order request alone counts as
                    // paid. A null coupon makes this comparison false, so the normal WeChat
                    // payment runs.
                    if (couponBean?.isExchangeType == true) {
                        v.onPaySuccess()
                    } else {
                        payWithWechat(it.tradeNo, it)
                    }
                }, {
                    // WeChat and Alipay order errors both report "LH(-1)".
                    v.onPayFailure("LH(-1)")
                    it.printStackTrace()
                })
    }

    /**
     * 支付宝支付，支持体验卷
     * @param couponBean: 当前选择的体验卷
     * @param templateId: 被购买模板ID
     */
    fun aliPayPay(templateId:String, couponBean: CouponBean? = null){
        // Unlike wechatPay, this method does not register with RxBus before the request.
        RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.PayApi::class.java)
                .getTemplateAlipayOrderInfo(templateId, couponId = couponBean?.couponId)
                .schedule()
                .callBack({
                    if (couponBean?.isExchangeType == true) {
                        v.onPaySuccess()
                    } else {
                        payWithAlipay(it.tradeNo, it)
                    }
                }, {
                    v.onPayFailure("LH(-1)")
                    it.printStackTrace()
                })
    }

    /**
     * 金币支付，支持体验卷
     * @param couponBean: 当前选择的体验卷
     * @param templateId: 被购买模板ID
     */

    fun coinPay(templateId: String, couponBean: CouponBean? = null) {
        // Coin payment uses commonRetrofit rather than jalvetecRetrofit, and the order response
        // itself carries the result, so nothing follows it.
        RetrofitMgr.commonRetrofit.create(JalveTecApi.PayApi::class.java)
                .getTemplateCoinOrderInfo(templateId, couponId = couponBean?.couponId)
                .schedule()
                .callBack({
                    // Here the order response's own success flag decides the outcome. A failed
                    // response and a request error both report "LH(-2)", so the view cannot tell
                    // them apart.
                    if (it.isSuccess()) {
                        v.onPaySuccess()
                    } else {
                        v.onPayFailure("LH(-2)")
                    }
                }, {
                    v.onPayFailure("LH(-2)")
                    it.printStackTrace()
                })
    }

    fun getCouponList(){
        val disposable = RetrofitMgr.commonRetrofit.create(JalveTecApi.PayApi::class.java)
                .requestCouponList(1, 1, 100, null)
                .schedule()
                .subscribe({
                    // A response that is not a success, and any error, are both dropped silently,
                    // so the view's couponList is never called for them.
                    if(it.isSuccess()){
                        v.couponList(it.data)
                    }
                }, {
                })
                // Of the requests here, only this subscription is passed to the base presenter's
                // addDisposable.
                addDisposable(disposable)

    }
}
