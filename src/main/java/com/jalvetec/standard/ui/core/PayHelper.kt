/*
 * Starts Alipay and WeChat payments from a host Activity. The Alipay path runs the blocking
 * PayTask call on an IO thread. On the main thread it turns the returned status map into a success
 * or failure PayResultData for the callback. The subscription is kept so that destroy() can cancel
 * delivery. The WeChat path copies the server-supplied bean into a PayReq and hands it to the
 * WeChat API. It returns only whether the request was sent. Call destroy() when the Activity goes
 * away.
 */
package com.jalvetec.standard.ui.core

import android.app.Activity
import com.alipay.sdk.app.PayTask
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.kt.module.entity.http.pay.AlipayBean
import com.jalvetec.laihuabase.pay.entity.AliPayResultHelper
import com.jalvetec.kt.module.entity.http.pay.PayResultData
import com.jalvetec.kt.module.entity.http.pay.WechatPayBean
import com.jalvetec.xlog.JalvetecLogger
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PayHelper(val activity: Activity) {

    private val TAG = javaClass.simpleName

    private lateinit var wxApi: IWXAPI

    private var mDisposable: Disposable? = null

    //执行支付宝支付
    fun payWithAlipay(bean: AlipayBean, callback: (PayResultData) -> Unit = {}) {
        // payV2 blocks until the Alipay flow ends, so it runs inside create(), which is subscribed
        // on Schedulers.io(). The result map is emitted once.
        val observable = Observable.create<Map<String, String>> {
            //调起支付宝支付
            val payTask = PayTask(activity)
            val result = payTask.payV2(bean.info, true)
            it.onNext(result)
        }
            .subscribeOn(Schedulers.io())
        observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val helper = AliPayResultHelper(it)

                // Only the SUCCESS code counts as success. FAILURE, CANCEL, NETWORK_ERR and any
                // other status all become PAY_STATUS_FALIURE, so the callback cannot tell a cancel
                // from an error.
                when (helper.resultStatus) {
                    AlipayResultCode.SUCCESS -> callback(
                        PayResultData(
                            ValueOf.Pay.PAY_STATUS_SUCCESS,
                            ValueOf.Pay.PAY_PLATFROM_ALIPAY
                        )
                    )
                    else -> {
                        callback(
                            PayResultData(
                                ValueOf.Pay.PAY_STATUS_FALIURE,
                                ValueOf.Pay.PAY_PLATFROM_ALIPAY
                            )
                        )
                    }
                }
            }.apply {
                // Stored so destroy() can dispose it, which stops the callback from running after
                // the Activity is gone. A later Alipay call replaces the stored reference.
                mDisposable = this
            }
    }

    //执行微信支付
    fun payWithWechat(bean: WechatPayBean): Boolean {
        wxApi = WXAPIFactory.createWXAPI(activity, null)
        wxApi.registerApp(bean.appid)

        val req = PayReq()
        req.appId = bean.appid
        req.partnerId = bean.partnerid
        req.prepayId = bean.prepayid
        req.packageValue = bean.`package`
        req.nonceStr = bean.noncestr
        req.timeStamp = bean.timestamp.toString()
        // When the bean carries no sign, the fixed literal "Sign=WXPay" is sent instead.
        if (bean.sign.isNullOrEmpty()) {
            req.sign = "Sign=WXPay"
        } else {
            req.sign = bean.sign
        }
        // signType is set only when the bean has one; otherwise PayReq keeps its default.
        bean.signtype?.let {
            req.signType = bean.signtype
        }
        JalvetecLogger.i("发起数据 $bean")
        // The boolean says only whether sendReq accepted the request. The payment outcome does not
        // come back through this method.
        return wxApi.sendReq(req)
    }

    fun destroy() {
        // Does nothing if no Alipay payment was started or its subscription is already disposed.
        mDisposable?.let {
            if (!it.isDisposed) it.dispose()
        }
    }

    private interface AlipayResultCode {
        companion object {
            const val SUCCESS = "9000"
            const val FAILURE = "4000"
            const val CANCEL = "6001"
            const val NETWORK_ERR = "6002"
        }
    }

}
