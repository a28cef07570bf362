/*
 * Requests payment orders through mBusiness, launches Alipay or WeChat, and publishes the outcome,
 * coin balance, price lists and purchase flags through LiveData. Each order request follows the
 * same path: the Single from mBusiness is moved to the IO scheduler, flatMapped into a payment
 * step built from payType, this view model and the activity, then passed through schedule() and
 * subscribed. Alipay results come from a blocking PayTask.payV2 call and are mapped to
 * PayResultInfoEntity codes. WeChat paths emit code 500 as soon as the request is sent to WeChat,
 * and record the order in cacheWechatBean.
 */
package com.jalvetec.standard.ui.pay.vmcp

import android.annotation.SuppressLint
import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.entity.http.pay.AlipayBean
import com.jalvetec.kt.module.entity.http.pay.CoinEntity
import com.jalvetec.kt.module.entity.http.pay.PayResultInfoEntity
import com.jalvetec.kt.module.entity.http.pay.WechatAutoPayInfo
import com.jalvetec.kt.module.entity.http.pay.WechatAutoPayInfoSimple
import com.jalvetec.kt.module.entity.http.pay.WechatPayBean
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.http.JalveTecApiException
import com.jalvetec.standard.ui.pay.business.PayBusiness
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

class PayViewModelCp(private val mBusiness: PayBusiness) : BaseViewModel() {
    val mPayResultObserver: MutableLiveData<PayResultInfoEntity> = MutableLiveData()
    val mCoinBalanceObserver: MutableLiveData<String> = MutableLiveData()
    val mCoinPriceListObserver: MutableLiveData<List<CoinEntity>> = MutableLiveData()
    val mPlaybackPriceListObserver: MutableLiveData<List<CoinEntity>> = MutableLiveData()
    val mPayForBroadcastTimes: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * 请求会员订单信息，并按 payType 拉起支付
     */
    @SuppressLint("CheckResult")
    fun requestVipPayOrderInfo(
        goodsId: String, month: String, payType: Int,
        activity: Activity, sensorAppId: String,
        isAutoRenew: Boolean = false,
        source: String,
        productFrom: String,
        couponId: String? = null
    ) {

        // Loading is shown before the order request, and both the success callback and the error
        // callback dismiss it.
        setLoadingState()

        // The flatMap step runs after observeOn(Schedulers.io()), so a blocking step such as
        // PayTask.payV2 in requestAliPay2 stays off the main thread.
        mCompositeDisposable.add(
            mBusiness.requestVipPayOrderInfo(
                month,
                goodsId,
                payType,
                couponId,
                sensorAppId,
                source,
                productFrom
            )
                .observeOn(Schedulers.io())
                .flatMap(PayViewModelCpRequestVipPayOrderInfoClosure(payType, this, activity, isAutoRenew))
                .schedule()
                .subscribe({ result: PayResultInfoEntity ->
                    setDismissLoadingState()
                    // LiveData.value may only be assigned on the main thread, so this callback
                    // must be delivered there after schedule().
                    mPayResultObserver.value = result
                }) { e: Throwable ->
                    if (e is JalveTecApiException) {
                        // For API errors, the message and code both go to the dismiss call. A
                        // toast follows only when the message is non-blank, so an error with an
                        // empty message dismisses loading silently.
                        setDismissLoadingState(e.message, e.code)
                        if ((e as JalveTecApiException).message == null || (e as JalveTecApiException).message!!.isBlank()) return@subscribe
                        ToastUtils.showAndCancelLast(e.message.toString())
                    } else {
                        // Other errors only dismiss loading, and mPayResultObserver gets no value,
                        // so observers receive no result for this order.
                        setDismissLoadingState(e.message)
                    }
                })
    }

    /**
     * Same flow and error handling as requestVipPayOrderInfo, but it uses the digital VIP order
     * endpoint and its own flatMap step.
     */
    @SuppressLint("CheckResult")
    fun requestDigitalVipPayOrderInfo(
        goodsId: String, month: String, payType: Int,
        activity: Activity, sensorAppId: String,
        isAutoRenew: Boolean = false,
        source: String,
        productFrom: String,
        couponId: String? = null
    ) {
        setLoadingState()
        mCompositeDisposable.add(
            mBusiness.requestDigitalVipPayOrderInfo(
                month,
                goodsId,
                payType,
                couponId,
                sensorAppId,
                source,
                productFrom
            )
                .observeOn(Schedulers.io())
                .flatMap(PayViewModelCpRequestDigitalVipPayOrderInfoClosure(payType, this, activity, isAutoRenew))
                .schedule()
                .subscribe({ result: PayResultInfoEntity ->
                    setDismissLoadingState()
                    mPayResultObserver.value = result
                }) { e: Throwable ->
                    if (e is JalveTecApiException) {
                        setDismissLoadingState(e.message, e.code)
                        if ((e as JalveTecApiException).message == null || (e as JalveTecApiException).message!!.isBlank()) return@subscribe
                        ToastUtils.showAndCancelLast(e.message.toString())
                    } else {
                        setDismissLoadingState(e.message)
                    }
                })
    }

    /**
     * Holds the last WeChat order handed to WeChat. It is written by requestWechatPay and
     * requestAutoPayInfoAndPay, and it is public so it can be read after WeChat returns.
     */
    var cacheWechatBean: WechatPayBean? = null

    internal fun requestAliPay2(
        activity: Activity,
        bean: AlipayBean
    ): Single<PayResultInfoEntity> {
        // The work runs when the Single is subscribed, and payV2 blocks that thread until the
        // Alipay flow ends. Channel 1 marks Alipay, and every result carries the bean.
        return Single.create {
            val alipay = PayTask(activity)
            val result: Map<String, String> = alipay.payV2(bean.info, true)
            it.onSuccess(
                if (result.containsKey("resultStatus")) {
                    if (result["resultStatus"] == "9000") {
                        PayResultInfoEntity(1, 200).apply {
                            alipayBean = bean
                        }
                    } else {
                        // resultStatus is mapped to a response code: "9000" gives 200, "6001"
                        // gives 408, "4000" gives 400, "6002" keeps 6002, and anything else gives
                        // 404. For example, "6001" yields PayResultInfoEntity(1, 408).
                        val errorCode = when (result["resultStatus"]) {
                            "6001" -> 408
                            "4000" -> 400
                            "6002" -> 6002
                            else -> 404
                        }
                        PayResultInfoEntity(1, errorCode).apply {
                            alipayBean = bean
                        }
                    }
                } else {
                    // A result map with no resultStatus key is treated like an unknown status and
                    // gets 404.
                    PayResultInfoEntity(1, 404).apply {
                        alipayBean = bean
                    }
                }
            )
        }
    }

    internal val gson: Gson = Gson()

    /**
     * 微信
     */
    internal fun requestWechatPay(
        activity: Activity,
        bean: WechatPayBean
    ): Single<PayResultInfoEntity> {
        // The emitted value only means the request was handed to WeChat. The real payment outcome
        // is not known at this point.
        return Single.create {
            // The API is created without an app id and then registered with the order's appid
            // before sending.
            val iwxapi: IWXAPI = WXAPIFactory.createWXAPI(activity, null)
            iwxapi.registerApp(bean.appid)

            val req = PayReq()
            req.appId = bean.appid
            req.partnerId = bean.partnerid
            req.prepayId = bean.prepayid
            // "Sign=WXPay" is the fixed package value the WeChat Pay SDK expects for app payments.
            req.packageValue = "Sign=WXPay"
            req.nonceStr = bean.noncestr
            // PayReq takes the timestamp as a String, so the bean's value is converted.
            req.timeStamp = bean.timestamp.toString()
            req.sign = bean.sign
            iwxapi.sendReq(req)

            // The pending order is cached after sendReq, so it stays reachable from this view
            // model once WeChat reports back.
            cacheWechatBean = bean
            //相应码=500，代表是微信支付
            it.onSuccess(PayResultInfoEntity(2, 500).apply {
                wechatPayBean = bean
            })
        }
    }

    /**
     * 查询流量币余额
     */
    fun requestCoinBalance() {
        setLoadingState()
        mCompositeDisposable.add(
            mBusiness.requestCoinBalance().subscribe({
                setDismissLoadingState()
                // On error, only loading is dismissed, and mCoinBalanceObserver keeps its previous
                // value.
                mCoinBalanceObserver.value = it.data.coin
            }, {
                setDismissLoadingState(it.message)
            })
        )
    }

    /**
     * 查询流量列表
     */
    fun requestCoinPriceList() {
        setLoadingState()
        mCompositeDisposable.add(
            mBusiness.requestCoinPriceList().subscribe({
                setDismissLoadingState()
                // On error, the list observer is left unchanged.
                mCoinPriceListObserver.value = it.data
            }, {
                setDismissLoadingState(it.message)
            })
        )
    }

    /**
     * 查询本地直播  3D直播 时长列表
     */
    fun requestPlaybackDurationList() {
        setLoadingState()
        mCompositeDisposable.add(
            mBusiness.requestPlaybackDurationList().subscribe({
                setDismissLoadingState()
                // On error, mPlaybackPriceListObserver is left unchanged.
                mPlaybackPriceListObserver.value = it.data
            }, {
                setDismissLoadingState(it.message)
            })
        )
    }

    /**
     * 支付闪屏次数和素材时长
     * @param goodsId 商品Id
     * @param pageSource 服务器记录来源
     */
    fun payForBroadcastTimes(goodsId: String, pageSource: String) {
        setLoadingState()
        mCompositeDisposable.add(
            mBusiness.payForBroadcastTimes(goodsId, pageSource)
                .subscribe({
                    setDismissLoadingState()
                    // Observers always get a value: the server's isSuccess() result on success,
                    // and false on any error.
                    mPayForBroadcastTimes.value = it.isSuccess()
                }, {
                    setDismissLoadingState(it.message)
                    mPayForBroadcastTimes.value = false
                })
        )
    }

    /**
     * 角色购买
     * @param goodsId 商品Id
     * @param pageSource 服务器记录来源
     * @param success 回调购买结果的 endTime，无结果时为 0
     */
    fun payForCharacter(
        goodsId: String, materialId: String, chartletType: String, pageSource: String,
        success: (Long) -> Unit, fail: (String?) -> Unit
    ) {
        setLoadingState()
        mCompositeDisposable.add(
            mBusiness.payForCharacter(goodsId, materialId, chartletType, pageSource)
                .subscribe({
                    setDismissLoadingState()
                    // If the response has no data, the callback receives 0L instead of an endTime.
                    success(it.data?.endTime ?: 0L)
                }, {
                    setDismissLoadingState(it.message)
                    fail(it.message)
                })
        )
    }

    /**
     * 流量充值 -> 订单信息
     * @param goodsId 套餐金额对应的任务id
     * @param payType 支付类型
     */
    @SuppressLint("CheckResult")
    fun requestRechargeCoinPayOrderInfo(
        goodsId: String, payType: Int,
        activity: Activity, sensorAppId: String, source: String,
        productFrom: String
    ) {

        setLoadingState()
        mCompositeDisposable.add(
            mBusiness.requestRechargeCoinPayOrderInfo(
                goodsId, payType,
                sensorAppId, source, productFrom
            )
                .observeOn(Schedulers.io())
                .flatMap(PayViewModelCpRequestRechargeCoinPayOrderInfoClosure(payType, this, activity))
                .schedule()
                .subscribe({
                    setDismissLoadingState()
                    mPayResultObserver.value = it
                }, {
                    // Unlike the VIP methods, a failure here still posts a result so observers can
                    // react. Channel 3 with code 400 marks a failed coin recharge.
                    setDismissLoadingState(it.message)
                    //流量充值失败
                    //支付返回码 ，1 支付宝。2 微信。 3 流量币
                    val result = PayResultInfoEntity(3, 400)
                    mPayResultObserver.value = result
                })
        )
    }

    /**
     * 云商业--支付接口
     */
    fun requestNewCreate(
        goodsId: String, payType: Int,
        activity: Activity
    ) {
        setLoadingState()
        mCompositeDisposable.add(
            mBusiness.requestNewCreate(goodsId, payType)
                .observeOn(Schedulers.io())
                .flatMap(PayViewModelCpRequestNewCreateClosure(payType, this, activity))
                .schedule()
                .subscribe({
                    setDismissLoadingState()
                    // The error callback posts the same channel 3, code 400 failure result as
                    // requestRechargeCoinPayOrderInfo.
                    mPayResultObserver.value = it
                }, {
                    setDismissLoadingState(it.message)
                    //支付返回码 ，1 支付宝。2 微信。 3 流量币
                    val result = PayResultInfoEntity(3, 400)
                    mPayResultObserver.value = result
                })
        )
    }

    /**
     * The bean is cached before the request, so it is recorded even if the request fails. The
     * auto-pay info is then fetched by tradeNo.
     */
    internal fun requestAutoPayInfoAndPay(
        activity: Activity,
        wechatPayBean: WechatPayBean
    ): Single<PayResultInfoEntity> {
        cacheWechatBean = wechatPayBean
        return mBusiness.requestAutoPayInfoAndPay(wechatPayBean.tradeNo)
            .observeOn(Schedulers.io())
            .flatMap {
                // A valid response opens the WeChat business webview. Otherwise the Single emits
                // PayResultInfoEntity(2, 409) carrying the bean; for example, a resultCode of
                // ["FAIL"] takes this path.
                if (checkValidResult(it.data)) {
                    val simple = convert2SimpleData(it.data)
                    entrustToWeChat111(activity, simple)
                } else {
                    Single.create { single ->
                        val picData = PayResultInfoEntity(2, 409)
                        picData.wechatPayBean = wechatPayBean
                        single.onSuccess(picData)
                    }
                }
            }
    }

    /**
     * Every field is a list, and only its first element counts. returnCode and resultCode must
     * both be "SUCCESS", and appid, mchId, sign and preEntrustwebId must all be non-blank.
     */
    private fun checkValidResult(data: WechatAutoPayInfo): Boolean {
        //接口返回的字段都是List<String>格式
        if (data.returnCode.getListString() != "SUCCESS") return false
        if (data.resultCode.getListString() != "SUCCESS") return false
        val appid = data.appid.getListString()
        val mchId = data.mchId.getListString()
        val sign = data.sign.getListString()
        val preEntrustwebId = data.preEntrustwebId.getListString()
        return (appid.isNullOrBlank()
                || mchId.isNullOrBlank()
                || sign.isNullOrBlank()
                || preEntrustwebId.isNullOrBlank()) == false
    }

    /**
     * Returns null for a null or empty list; otherwise it returns the first element and ignores
     * the rest.
     */
    private fun List<String>?.getListString(): String? {
        if (this == null || this.isEmpty()) return null
        return this[0]
    }

    /**
     * The fields read with !! are exactly the ones checkValidResult checked, so this must only be
     * called after that check returns true. Optional fields fall back to "".
     */
    private fun convert2SimpleData(data: WechatAutoPayInfo): WechatAutoPayInfoSimple {
        return WechatAutoPayInfoSimple(
            returnCode = data.returnCode.getListString()!!,
            returnMsg = data.returnMsg.getListString() ?: "",
            resultCode = data.resultCode.getListString()!!,
            appid = data.appid.getListString()!!,
            mchId = data.mchId.getListString()!!,
            sign = data.sign.getListString()!!,
            nonceStr = data.nonceStr.getListString() ?: "",
            preEntrustwebId = data.preEntrustwebId.getListString()!!,
            timestamp = data.timestamp.getListString() ?: ""
        )
    }

    private fun entrustToWeChat111(
        activity: Activity,
        payInfoSimple: WechatAutoPayInfoSimple
    ): Single<PayResultInfoEntity> {
        // Like requestWechatPay, this emits code 500 right after sendReq, but the result carries
        // no wechatPayBean; the bean is only available from cacheWechatBean.
        return Single.create {
            val req = WXOpenBusinessWebview.Req()
            req.businessType = 12
            val queryInfo = mutableMapOf<String, String>()
            queryInfo["pre_entrustweb_id"] = payInfoSimple.preEntrustwebId
            // The query tells WeChat which pre-entrust record to open through pre_entrustweb_id,
            // and passes return_app as "Y".
            queryInfo["return_app"] = "Y"
            // The map is copied into a java.util.HashMap because that is the type the request's
            // queryInfo field takes.
            req.queryInfo = HashMap(queryInfo)
            val iwxapi: IWXAPI = WXAPIFactory.createWXAPI(activity, null)
            // The app is registered with the appid from the auto-pay response, not from an order
            // bean.
            iwxapi.registerApp(payInfoSimple.appid)
            iwxapi.sendReq(req)
            it.onSuccess(PayResultInfoEntity(2, 500))
        }
    }
}
