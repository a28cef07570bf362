/*
 * Starts lesson purchases by WeChat, Alipay or in-app coins. Each method requests an order from
 * the pay API and records a submitCourseOrder analytics event. The WeChat and Alipay orders then
 * go to BasePayPresenter's payWithWechat or payWithAlipay, while a coin payment reports its result
 * straight to the view. Failures reach the view's onPayFailure with a short code string: LH(-1)
 * for the order requests and LH(-2) for coin payments.
 */
package com.jalvetec.business.college

import android.app.Activity
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.business.pay.BasePayPresenter
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.model.isSuccess
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.laihuabase.statics.StatisHelper
import com.jalvetec.laihuabase.utils.callBack
import com.jalvetec.laihuabase.utils.schedule
import org.json.JSONObject

class LessonsPresenter(val v: LessonsContract.ILessonsView,
                       val a: Activity) : BasePayPresenter(a, v) {


    /**
     * 微信支付
     */
    fun wechatPay(lessonId: String, lessonsName:String, source: String? = null) {
        // Only the WeChat path registers this presenter on the default RxBus, and it does so
        // before the order is requested.
        RxBus.getDefault().register(this)
        val payFlowable = RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.PayApi::class.java)
                .getLessonsWechatPayOrderInfo(id = lessonId, source = source)
                .schedule()
        payFlowable.callBack(success = {
            trackEvent(lessonId, lessonsName, source, it.tradeNo, it.price, "微信")
            payWithWechat(it.tradeNo, it)
        }, failed = {
            v.onPayFailure("LH(-1)")
            it.printStackTrace()
        })
    }

    /**
     * 支付宝支付
     */
    fun aliPayPay(lessonId: String, lessonsName: String, source: String? = null) {
        val payFlowable = RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.PayApi::class.java)
                .getLessonsAlipayPayOrderInfo(id = lessonId, source = source)
                .schedule()
        payFlowable.callBack(success = {
            trackEvent(lessonId, lessonsName, source, it.tradeNo, it.price, "支付宝")
            payWithAlipay(it.tradeNo, it)
        }, failed = {
            v.onPayFailure("LH(-1)")
            it.printStackTrace()
        })
    }

    /**
     * 来画币购买
     */
    fun coinPay(lessonId: String, lessonsName: String, source: String? = null) {
        // Coin payment goes through commonRetrofit and returns a wrapped response, so tradeNo and
        // the coin amount are read from its data field.
        val payFlowable = RetrofitMgr.commonRetrofit.create(JalveTecApi.PayApi::class.java)
                .payLessonsWithCoin(id = lessonId, source = source)
                .schedule()
        // The event is tracked before isSuccess is checked, so an order the server rejects is
        // still recorded.
        payFlowable.callBack(success = {
            trackEvent(lessonId, lessonsName, source, it.data.tradeNo, it.data.coin, "来画币")
            if (it.isSuccess()) {
                v.onPaySuccess()
            } else {
                v.onPayFailure("LH(-2)")
            }
        }, failed = {
            v.onPayFailure("LH(-2)")
            it.printStackTrace()
        })

    }

    private fun trackEvent(lessonId: String?, lessonName: String?, source: String?,
                           orderId: String?, price: Float, payType: String?) {
        // The same price fills both order_amount and order_actual_amount, and use_coupon is always
        // false.
        val jsonObject = JSONObject()
        jsonObject.put("course_id", lessonId)
        jsonObject.put("course_name", lessonName)
        jsonObject.put("order_id", orderId)
        jsonObject.put("order_amount", price)
        jsonObject.put("order_actual_amount", price)
        jsonObject.put("use_coupon", false)
        jsonObject.put("payment_method", payType)
        jsonObject.put("source", source)
        StatisHelper.trackEvent("submitCourseOrder", jsonObject)
    }
}
