/*
 * Runs the VIP purchase flow for a purchase view. It asks the pay API for an order by WeChat,
 * Alipay or coins, then passes the returned order to the base presenter's payWithWechat or
 * payWithAlipay, or reports the outcome to the view directly. WeChat orders for auto-renew plans
 * take a longer path: they fetch a contract configuration, validate it with checkValidResult,
 * shrink it with convert2SimpleData and hand it to entrustToWeChat. Each stage reports its own
 * "LH(...)" code through onPayFailure, so the failing step can be told from the code. The
 * presenter also loads the price list, whose subscription it registers through addDisposable, and
 * refreshes the account session.
 */
package com.jalvetec.standard.ui.pay.business

import android.app.Activity
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.callBack
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.http.pay.VIPLevelEntity
import com.jalvetec.kt.module.entity.http.pay.WechatAutoPayInfo
import com.jalvetec.kt.module.entity.http.pay.WechatAutoPayInfoSimple
import com.jalvetec.kt.module.entity.http.pay.WechatPayBean
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.standard.ui.core.BalanceHelper
import com.jalvetec.standard.ui.core.BasePayPresenter
import com.jalvetec.standard.ui.vip.mvp.VIPContract
import com.jalvetec.utils.UniqueIdManager
import com.jalvetec.xlog.JalvetecLogger

class PurchasePresenter(override val view: VIPContract.IPurchaseView,act:Activity): BasePayPresenter(act,view) {

    val mBalanceHelper = BalanceHelper()

    /**
     * A blank trade number is reported as LH(-1), the same code as a request error. Auto-renew
     * plans hand off here to getAutoPayInfoAndPay, which reports their outcome. Otherwise LH(-3)
     * is reported only when payWithWechat returns false.
     */
    fun wechatPay(payData:VIPLevelEntity,goodsId: String, month: String, source: String){
        RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.PayApi::class.java).getVIPWechatPayOrderInfo(month,goodsId,awsAnalyticsId = UniqueIdManager.getUniqueId()).schedule().callBack({
            if (it.tradeNo.isBlank()){
                view.onPayFailure("LH(-1)")
                return@callBack
            }
            if (payData.isAutoRenew()){
                getAutoPayInfoAndPay(it)
                return@callBack
            }
            //普通版
            val sendReq = payWithWechat(it.tradeNo, it)
            JalvetecLogger.i("sendReq $sendReq")
            if (!sendReq) view.onPayFailure("LH(-3)")
            return@callBack
        },{
            view.onPayFailure("LH(-1)")
            it.printStackTrace()
        })
    }


    /**
     * 获取微信自动续费后台生成的配置文件信息并调用自动支付
     * */
    private fun getAutoPayInfoAndPay(wechatPayBean: WechatPayBean){
        // Uses the trade number of the order just created. A response that fails checkValidResult
        // gives LH(-43), and a request error gives LH(-4).
        RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.PayApi::class.java).getVIPWechatAutoPayOrderInfo(wechatPayBean.tradeNo).schedule().callBack({
            JalvetecLogger.i("123")
            if (it.checkValidResult()) {
                val simpleData = it.convert2SimpleData()
                entrustToWeChat(simpleData, wechatPayBean)
                return@callBack
            }
            view.onPayFailure("LH(-43)")
            return@callBack
        },{
            view.onPayFailure("LH(-4)")
            it.printStackTrace()
        })
    }


    /**
     * True only when the first entries of both returnCode and resultCode equal "SUCCESS" and none
     * of appid, mchId, sign or preEntrustwebId is null, empty or blank. For example, returnCode
     * ["SUCCESS"] with appid [] makes getListString return null, which counts as blank, so the
     * result is false.
     */
    private fun WechatAutoPayInfo.checkValidResult(): Boolean{
        return  this.returnCode.getListString() == "SUCCESS"
                && this.resultCode.getListString() == "SUCCESS"
                && (this.appid.getListString().isNullOrBlank()
            || this.mchId.getListString().isNullOrBlank()
            || this.sign.getListString().isNullOrBlank()
            || this.preEntrustwebId.getListString().isNullOrBlank()).not()
    }


    /**
     * Call this only after checkValidResult has passed. The !! on the six checked fields relies on
     * that check, and returnCode and resultCode cannot be null because they already equaled
     * "SUCCESS". The unchecked fields fall back to "".
     */
    private fun WechatAutoPayInfo.convert2SimpleData(): WechatAutoPayInfoSimple{
        return WechatAutoPayInfoSimple(
            this.returnCode.getListString()!!,
            this.returnMsg.getListString() ?: "",
            this.resultCode.getListString()!!,
            this.appid.getListString()!!,
            this.mchId.getListString()!!,
            this.sign.getListString()!!,
            this.nonceStr.getListString() ?: "",
            this.preEntrustwebId.getListString()!!,
            this.timestamp.getListString() ?: ""
        )
    }


    /**
     * Returns the first element, or null for a null or empty list. For example, ["a","b"] gives
     * "a".
     */
    fun List<String>?.getListString(): String?{
        return if (this.isNullOrEmpty()) null
        else this[0]
    }




    /**
     * Unlike wechatPay, this does not check for a blank trade number before calling payWithAlipay.
     * Here only a request error is reported, as LH(-1).
     */
    fun aliPayPay(goodsId: String, month: String, source: String){
        RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.PayApi::class.java).getVIPAlipayPayOrderInfo(month,goodsId,awsAnalyticsId = UniqueIdManager.getUniqueId()).schedule().callBack({
            payWithAlipay(it.tradeNo,it)
        },{
            view.onPayFailure("LH(-1)")
            it.printStackTrace()
        })
    }

    /**
     * Goes through commonRetrofit and needs no wallet step. A successful response is reported
     * straight to the view, and a failed response gives LH(-2).
     */
    fun coinPay(goodsId: String, month: String, source: String){
        RetrofitMgr.commonRetrofit.create(JalveTecApi.PayApi::class.java).payVIPWithCoin(month,goodsId,awsAnalyticsId = UniqueIdManager.getUniqueId()).schedule().callBack({
            when {
                it.isSuccess() -> view.onPaySuccess()
                else -> view.onPayFailure("LH(-2)")
            }
        },{
            view.onPayFailure("LH(-1)")
            it.printStackTrace()
        })
    }

    fun eventClickPay(result: Boolean,entity: VIPLevelEntity) {
        val params = HashMap<String, String>()
        params["id"] = AccountUtils.userId.toString()
        params["level"] = "${entity.month}个月"
        params["result"] = if (result) "支付成功" else "支付失败"
    }

    /**
     * Maps the chosen level's name, id and price to record fields, tagged with the payment
     * platform type.
     */
    fun getRecordParams(entity: VIPLevelEntity, type: String): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["platform"] = type
        params["name"] = entity.levelName
        params["id"] = entity.id
        params["amount"] = entity.price
        return params
    }

    fun loadPriceList(){
        // Uses subscribe instead of callBack so the returned Disposable can be registered with
        // addDisposable. A failed response and a request error both deliver null to the view.
        val disposable = RetrofitMgr.commonRetrofit.create(JalveTecApi.PayApi::class.java).getVipList().schedule().subscribe({
            when{
                it.isSuccess() -> view.onLoadPriceList(it.data)
                else -> view.onLoadPriceList(null)
            }
        },{
            it.printStackTrace()
            view.onLoadPriceList(null)
        })
        addDisposable(disposable)
    }

    /**
     * On success, saves the returned account info before calling back with true. An error calls
     * back with false and leaves the stored account unchanged.
     */
    fun refreshUserSession(callback: (Boolean) -> Unit) {
        RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.MineApi::class.java).flashSession().schedule().callBack({
            AccountRouter.getAccountMgr().saveAccountInfo(it)
            callback(true)
        }, {
            it.printStackTrace()
            callback(false)
        })
    }

}
