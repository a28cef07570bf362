/*
 * Drives WeChat and Alipay payments for a screen and reports outcomes to its IBasePayView. A pay
 * call stores the trade number, and for WeChat the prepay id, then hands the order to PayHelper.
 * When a result arrives, through Alipay's callback or a WeChat result passed to
 * handlerWechatCallback, a reported success is confirmed on the server with checkPayFinished
 * before onPaySuccess. The pay method therefore has to run before its result is handled, and a
 * newer payment overwrites the stored ids. entrustToWeChat separately opens WeChat's business
 * webview for a pre-entrust id.
 */
package com.jalvetec.standard.ui.core

import android.app.Activity

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.laihuabase.constants.ValueOf.Pay
import com.jalvetec.kt.module.entity.http.pay.AlipayBean
import com.jalvetec.kt.module.entity.http.pay.PayResultData
import com.jalvetec.kt.module.entity.http.pay.WechatAutoPayInfoSimple
import com.jalvetec.kt.module.entity.http.pay.WechatPayBean
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.xlog.JalvetecLogger
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview
import com.tencent.mm.opensdk.openapi.WXAPIFactory

abstract class BasePayPresenter(private val activity: Activity, open val view: BasePayContract.IBasePayView) :
    BasePresenter() {

    private val mPayHelper = PayHelper(activity)

    //目标支付订单
    private var mTradeNo: String = ""

    //目标支付token
    private var mWxPrepayid: String = ""

    fun payWithWechat(tradeNo: String, bean: WechatPayBean): Boolean {
        // Stored before launching WeChat so handlerWechatCallback can match the result by prepay
        // id and check the right order.
        mTradeNo = tradeNo
        mWxPrepayid = bean.prepayid
        return mPayHelper.payWithWechat(bean)
    }

    fun payWithAlipay(tradeNo: String, bean: AlipayBean) {
        this.mTradeNo = tradeNo
        mPayHelper.payWithAlipay(bean) {
            // Statuses other than success and failure reach no view method.
            when (it.status) {
                Pay.PAY_STATUS_SUCCESS -> {
                    // SDK success is confirmed on the server; a failed check calls
                    // onCheckStatusFailure rather than onPayFailure.
                    checkOrderStatus(mTradeNo) { isSuccess ->
                        if (isSuccess) {
                            view.onPaySuccess()
                        } else {
                            view.onCheckStatusFailure()
                        }
                    }

                }
                Pay.PAY_STATUS_FALIURE -> {
                    view.onPayFailure("LH(-2)")

                }
            }
        }
    }

    fun handlerWechatCallback(wxData: PayResultData) {
        // Drops results when payWithWechat has not stored a prepay id in this presenter.
        if (LhStringUtils.isEmpty(mWxPrepayid)) {
            return
        }
        // A result for a different prepay id is ignored.
        if ( mWxPrepayid == wxData.prepayid) {
            when (wxData.status) {
                // Cancel and failure both report the same "LH(-2)" text.
                Pay.PAY_STATUS_CANCEL -> {
                    view.onPayFailure("LH(-2)")
                }
                Pay.PAY_STATUS_FALIURE -> {
                    view.onPayFailure("LH(-2)")
                }
                Pay.PAY_STATUS_SUCCESS -> {
                    checkOrderStatus(mTradeNo) { isSuccess ->
                        if (isSuccess) {
                            view.onPaySuccess()
                        } else {
                            view.onCheckStatusFailure()
                        }
                    }
                }
            }
        }
    }

    private fun checkOrderStatus(orderId: String, callback: (Boolean) -> Unit) {
        RetrofitMgr.getCommonRetrofit().create(JalveTecApi.PayApi::class.java).checkPayFinished(orderId).schedule().subscribe({
            // Only a response code of 200 counts as paid; any other code or a request error gives
            // false.
            if (it.code == 200) {
                callback(true)
            } else {
                callback(false)
                JalvetecLogger.d("支付失败:${it.code}")
            }
        }, {
            JalvetecLogger.d("支付失败:${it.localizedMessage}")
            callback(false)
        })
    }

    fun refreshOrderStatus(callback: (Boolean) -> Unit) {
        // Re-runs the server check on the last stored trade number; before any pay call that
        // number is the empty string.
        checkOrderStatus(mTradeNo, callback)
    }


    /**
     * 跳转到微信订阅页面
     */
    fun entrustToWeChat(payInfoSimple: WechatAutoPayInfoSimple, wechatPayBean: WechatPayBean) {
        val req = WXOpenBusinessWebview.Req()
        req.businessType = 12
        val qw = HashMap<String, String>().apply {
            put("pre_entrustweb_id", payInfoSimple.preEntrustwebId)
        }
        JalvetecLogger.i(qw.toString())
        req.queryInfo = qw
        // A new WeChat API instance is created and registered with the app id from payInfoSimple
        // on each call before the request is sent.
        val api = WXAPIFactory.createWXAPI(activity,null)
        api.registerApp(payInfoSimple.appid)
        api.sendReq(req)
    }
}
