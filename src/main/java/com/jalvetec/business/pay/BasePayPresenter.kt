/*
 * Drives a WeChat or Alipay payment for a subclass, then asks the server to confirm the order
 * before reporting to the view. Subclasses call payWithWechat or payWithAlipay with the order's
 * trade number, which is kept in mTradeNo for the later check. Alipay reports its result through a
 * callback, while a WeChat result must be passed into handlerWechatCallback from outside. A
 * client-side success leads to checkOrderStatus, and its result picks onPaySuccess or
 * onCheckStatusFailure.
 */
package com.jalvetec.business.pay

import android.app.Activity
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.pay.PayHelper
import com.jalvetec.laihuabase.pay.entity.AlipayBean
import com.jalvetec.laihuabase.pay.entity.PayResultData
import com.jalvetec.laihuabase.pay.entity.WechatPayBean
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.xlog.JalvetecLogger

abstract class BasePayPresenter(
    private val activity: Activity,
    protected open val view: BasePayContract.IBasePayView
) : BasePresenter() {
    private val mPayHelper = PayHelper(activity)
    //云端订单id，用于微信支付和支付宝支付完后传给服务器，请求服务器检查订单状态
    private var mTradeNo = ""

    /**
     * 关联到本地微信支付的prepayid，因为微信支付不同商户关联，在乙方关闭activity后，
     * WeChatPayEntryActivity通知乙方微信支付回调，而此时可能不是之前的商品成功回调，
     * 比如乙方从a商品支付页面退出，然后退出到b商品的支付界面支付成功，这时支付成功的回调是b商品的支付成功，
     * 但是这时候a商品的支付页面已经退出了，这个时候不需要收到b商品的支付成功的回调。
     * 所以需要把本次支付的prepayid和回调的prepayid比较一下，
     */
    private var mWxPrepayid = ""

    protected fun payWithWechat(tradeNo: String, bean: WechatPayBean) {
        mTradeNo = tradeNo
        mWxPrepayid = bean.prepayid
        mPayHelper.payWithWechat(bean)
    }

    protected fun payWithAlipay(tradeNo: String, bean: AlipayBean) {
        mTradeNo = tradeNo
        mPayHelper.payWithAlipay(bean) {
            when (it.status) {
                ValueOf.Pay.PAY_STATUS_SUCCESS -> {
                    // Reads the mTradeNo field when the result arrives, so a payWith call made
                    // before then replaces the order that gets checked.
                    checkOrderStatus(mTradeNo) { s ->
                        if (s) {
                            view.onPaySuccess()
                        } else {
                            view.onCheckStatusFailure()
                        }
                    }
                }
                // Statuses other than success and failure, such as a cancel, reach no view
                // callback on the Alipay path.
                ValueOf.Pay.PAY_STATUS_FALIURE -> {
                    view.onPayFailure("LH(-2)")
                }
            }
        }
    }

    fun handlerWechatCallback(wxData: PayResultData) {
        //微信只要支付成功就算，因为实在支付成功后才回调客户端的
        //如果为空的话说明有一些逻辑不对
        if (LhStringUtils.isEmpty(mWxPrepayid) || mWxPrepayid != wxData.prepayid) {
            //不是本次交易
            return
        }
        when (wxData.status) {
            ValueOf.Pay.PAY_STATUS_CANCEL, ValueOf.Pay.PAY_STATUS_FALIURE -> {
                view.onPayFailure("LH(-2)")
            }
            ValueOf.Pay.PAY_STATUS_SUCCESS -> {
                checkOrderStatus(mTradeNo) { s ->
                    if (s) {
                        view.onPaySuccess()
                    } else {
                        view.onCheckStatusFailure()
                    }
                }
            }
        }
    }

    /**
     * 支付完成传给服务器id，让服务器检查是否付款，如果支付流程完成了返回true，否则false
     */
    internal fun checkOrderStatus(orderId: String, callback: (Boolean) -> Unit) {
        val api = RetrofitMgr.commonRetrofit.create(JalveTecApi.PayApi::class.java)
        schedule(api.checkPayFinished(orderId))
            .subscribe({
                // Only code 200 counts as confirmed; any other code or a request error gives
                // false.
                if (it.code == 200) {
                    callback(true)
                } else {
                    callback(false)
                    JalvetecLogger.t(TAG)
                    JalvetecLogger.d("支付失败:" + it.code)
                }
            }, {
                JalvetecLogger.t(TAG)
                JalvetecLogger.d("支付失败:" + it.localizedMessage)
                callback(false)
            })
    }

    /**
     * Rechecks the order from the most recent payWith call; if none was made, mTradeNo is still
     * empty.
     */
    fun refreshOrderStatus(callback: (Boolean) -> Unit) {
        checkOrderStatus(mTradeNo, callback)
    }
}
