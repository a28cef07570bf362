/*
 * Buys a template by first asking the server for an order for the given template id. For WeChat
 * and Alipay, the order is handed by its trade number to payWithWechat or payWithAlipay, which
 * come from BasePayPresenter. Coin payment reports the result straight to the view. A request
 * error reaches onPayFailure with LH(-1) on the WeChat and Alipay paths and LH(-2) for coins.
 */
package com.jalvetec.business.template

import android.app.Activity

import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.business.pay.BasePayPresenter
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.model.isSuccess
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.laihuabase.utils.callBack
import com.jalvetec.laihuabase.utils.schedule

class TemplateBuyPresenter(val v: TemplateBuyContract.ITemplateView, val a: Activity): BasePayPresenter(a, v) {

    fun wechatPay(templateId: String) {
        // The presenter is registered on the default RxBus before the order request is sent, and
        // only on this WeChat path.
        RxBus.getDefault().register(this)
        RetrofitMgr
                .jalvetecRetrofit
                .create(JalveTecApi.PayApi::class.java)
                .getTemplateWechatOrderInfo(templateId)
                .schedule()
                .callBack({
                    payWithWechat(it.tradeNo, it)
                }, {
                    v.onPayFailure("LH(-1)")
                    it.printStackTrace()
                })
    }

    fun aliPayPay(templateId: String) {
        RetrofitMgr
                .jalvetecRetrofit
                .create(JalveTecApi.PayApi::class.java)
                .getTemplateAlipayOrderInfo(templateId)
                .schedule()
                .callBack({
                    payWithAlipay(it.tradeNo, it)
                }, {
                    v.onPayFailure("LH(-1)")
                    it.printStackTrace()
                })
    }

    /**
     * Coin payment goes through commonRetrofit rather than jalvetecRetrofit, and the response itself
     * is the payment result, with no third-party step.
     */
    fun coinPay(templateId: String) {
        RetrofitMgr
                .commonRetrofit
                .create(JalveTecApi.PayApi::class.java)
                .getTemplateCoinOrderInfo(templateId)
                .schedule()
                .callBack({
                    if (it.isSuccess()) {
                        v.onPaySuccess()
                    } else {
                        // A completed call whose result fails isSuccess gets the same LH(-2) code
                        // as a network error, so the view sees no difference between them.
                        v.onPayFailure("LH(-2)")
                    }
                }, {
                    v.onPayFailure("LH(-2)")
                    it.printStackTrace()
                })
    }
}
