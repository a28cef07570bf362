/*
 * Starts lesson purchases by WeChat, Alipay or coins, and logs an order event once the server
 * returns order data. WeChat and Alipay first fetch order info, then pass the trade number and
 * order to the inherited payWithWechat or payWithAlipay. Coin payment settles on the server and
 * reports the outcome straight to the view. Failures reach the view through onPayFailure with a
 * short code.
 */
package com.jalvetec.standard.ui.lessions

import android.app.Activity
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.sensors.StatisHelper
import com.jalvetec.framework.utils.callBack
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.standard.ui.core.BasePayPresenter
import org.json.JSONObject

class LessonsPresenter(val v: LessonsContract.ILessonsView, val a: Activity) : BasePayPresenter(a, v) {

    fun wechatPay(lessonId: String, lessonsName: String, source: String? = null) {
        // Only the WeChat path registers this presenter on the RxBus default instance, and it does
        // so on each call before the order request is sent.
        RxBus.getDefault().register(this)
        RetrofitMgr.getJalvetecRetrofit().create(JalveTecApi.PayApi::class.java)
                .getLessonsWechatPayOrderInfo(lessonId, source = source)
                .schedule()
                .callBack(
                        {
                            trackEvent(lessonId, lessonsName, source, it.tradeNo, it.price, "微信")
                            payWithWechat(it.tradeNo, it)
                        }, {
                    // Order-fetch errors for WeChat and Alipay report "LH(-1)", while coin errors
                    // use "LH(-2)".
                    v.onPayFailure("LH(-1)")
                    it.printStackTrace()
                })
    }

    fun aliPayPay(lessonId: String, lessonsName: String, source: String? = null) {
        RetrofitMgr.getJalvetecRetrofit().create(JalveTecApi.PayApi::class.java)
                .getLessonsAlipayPayOrderInfo(lessonId, source = source)
                .schedule()
                .callBack({
                    trackEvent(lessonId, lessonsName, source, it.tradeNo, it.price, "支付宝")
                    payWithAlipay(it.tradeNo, it)
                }, {
                    v.onPayFailure("LH(-1)")
                    it.printStackTrace()
                })
    }

    fun coinPay(lessonId: String, lessonsName: String, source: String? = null) {
        // Coin payment goes through the common Retrofit instance, not the Jalvetec one used for
        // WeChat and Alipay.
        RetrofitMgr.getCommonRetrofit().create(JalveTecApi.PayApi::class.java)
                .payLessonsWithCoin(lessonId, source = source)
                .schedule()
                .callBack({
                    // The event is sent before the success check, so a coin order is logged
                    // whether or not the server reports success, with the coin amount logged as
                    // the order price.
                    trackEvent(lessonId, lessonsName, source, it.data.tradeNo, it.data.coin, "来画币")
                    if (it.isSuccess()) {
                        v.onPaySuccess()
                    } else {
                        // A server-reported failure and a request error both give "LH(-2)", so the
                        // view cannot tell them apart.
                        v.onPayFailure("LH(-2)")
                    }
                }, {
                    v.onPayFailure("LH(-2)")
                    it.printStackTrace()
                })
    }

    private fun trackEvent(lessonId: String, lessonName: String, source: String?, orderId: String, price: Float, payType: String) {
        val param = JSONObject().apply {
            put("course_id", lessonId)
            put("course_name", lessonName)
            put("order_id", orderId)
            // Amount and actual amount get the same price, and use_coupon is always false.
            put("order_amount", price)
            put("order_actual_amount", price)
            put("use_coupon", false)
            put("payment_method", payType)
            // Android's org.json removes a key that is put with a null value, so a null source
            // leaves "source" out of the event.
            put("source", source)
        }
        StatisHelper.trackEvent("submitCourseOrder", param)
    }

}
