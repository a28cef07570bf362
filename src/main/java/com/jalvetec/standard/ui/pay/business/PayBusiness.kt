/*
 * Implements IPayBusiness by forwarding each request to a Retrofit API and passing every response
 * through jalveTecApiTransformer(). Most calls use a pay API built once from
 * RetrofitMgr.commonRetrofit. The balance, price-list and history reads and the two purchase calls
 * also append schedule(). Order creation, result checks and the auto-pay request return without
 * it. The companion object holds the result codes, pay types and Alipay status strings that
 * callers and the interface defaults share.
 */
package com.jalvetec.standard.ui.pay.business

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.ibusiness.BaseBusiness
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.pay.CoinBalanceEntity
import com.jalvetec.kt.module.entity.http.pay.CoinEntity
import com.jalvetec.kt.module.entity.http.pay.WalletHistoryEntity
import com.jalvetec.kt.module.entity.http.pay.WechatAutoPayInfo
import com.jalvetec.kt.module.entity.local.pay.BuyRoleResult
import com.jalvetec.utils.UniqueIdManager
import io.reactivex.Single

class PayBusiness : BaseBusiness(), IPayBusiness {

    /**
     * The PAY_TYPE_* values are what is sent as payType, and they match the numbering in the
     * requestNewCreate doc. PAY_RESULT_NETWORK_ERROR is the Int 6002 while ALI_PAY_NETWORK_ERR is
     * the String "6002", and the two never compare equal, so checks must use the matching type.
     */
    companion object {
        const val PAY_RESULT_SUCCESS = 200
        const val PAY_RESULT_ERROR = 404
        const val PAY_RESULT_PAYING = 500
        const val PAY_RESULT_CANCEL = 408
        const val PAY_RESULT_WECHAT_SIGN_ERROR = 409
        const val PAY_RESULT_FAILURE = 400
        const val PAY_RESULT_NETWORK_ERROR = 6002
        const val PAY_TYPE_ALI_PAY = 1
        const val PAY_TYPE_WECHAT_PAY = 2
        const val PAY_TYPE_LH_COIN_PAY = 3

        const val ALI_PAY_SUCCESS = "9000"
        const val ALI_PAY_FAILURE = "4000"
        const val ALI_PAY_CANCEL = "6001"
        const val ALI_PAY_NETWORK_ERR = "6002"
    }

    /**
     * Created once per PayBusiness instance and reused by every method except payForCharacter.
     */
    private val api = RetrofitMgr.commonRetrofit.create(JalveTecApi.PayApi::class.java)


    /**
     * Neither this nor the other order calls apply schedule(), so whatever scheduling the other
     * methods add is left to the subscriber here.
     */
    override fun requestCheckPayResult(tradeNo: String) = api.requestCheckPayResult(tradeNo).compose(jalveTecApiTransformer())

    override fun requestVipPayOrderInfo(
        month: String,
        goodsId: String,
        payType: Int,
        couponId: String?,
        sensorAppId: String,
        source: String,
        productFrom: String
    ): Single<ResultData<Any>> {
        // The unique id from UniqueIdManager is fetched on each call and inserted between couponId
        // and sensorAppId, so callers never pass it.
        return api.requestVipPayOrderInfo(
            month,
            goodsId,
            payType,
            couponId,
            UniqueIdManager.getUniqueId(),
            sensorAppId,
            source,
            productFrom
        ).compose(jalveTecApiTransformer())
    }

    override fun requestDigitalVipPayOrderInfo(
        month: String,
        goodsId: String,
        payType: Int,
        couponId: String?,
        sensorAppId: String,
        source: String,
        productFrom: String
    ): Single<ResultData<Any>> {
        return api.requestDigitalVipPayOrderInfo(
            month,
            goodsId,
            payType,
            couponId,
            UniqueIdManager.getUniqueId(),
            sensorAppId,
            source,
            productFrom
        ).compose(jalveTecApiTransformer())
    }

    override fun requestCoinBalance(): Single<ResultData<CoinBalanceEntity>> {
        return api.requestCoinBalance().compose(jalveTecApiTransformer()).schedule()
    }

    override fun requestCoinPriceList(): Single<ResultData<List<CoinEntity>>> {
        return api.requestCoinPriceList().compose(jalveTecApiTransformer()).schedule()
    }

    override fun requestPlaybackDurationList(): Single<ResultData<List<CoinEntity>>> {
        // Reuses the generic purchase-list endpoint with the fixed argument 4 rather than a
        // dedicated call.
        return api.requestPurchaseList(4).compose(jalveTecApiTransformer()).schedule()
    }

    override fun payForBroadcastTimes(goodsId: String, pageSource: String): Single<ResultData<Any>> {
        return api.payForBroadcastTimes(goodsId, pageSource).compose(jalveTecApiTransformer()).schedule()
    }

    override fun payForCharacter(goodsId: String, materialId: String, chartletType: String, pageSource: String): Single<ResultData<BuyRoleResult>> {
        // Builds a MetaApi from the same Retrofit on every call instead of using the cached pay
        // api. The parameter names differ from the interface's, but the values are forwarded by
        // position.
        return RetrofitMgr.commonRetrofit.create(JalveTecApi.MetaApi::class.java)
            .payForCharacter(goodsId, materialId, chartletType, pageSource)
            .compose(jalveTecApiTransformer()).schedule()
    }


    override fun requestRechargeCoinPayOrderInfo(
        goodsId: String,
        payType: Int,
        sensorAppId: String,
        source: String,
        productFrom: String
    ): Single<ResultData<Any>> {
        // Unlike the VIP order requests, no unique id is added here.
        return api.requestRechargeCoinPayOrderInfo(goodsId, payType, sensorAppId, source, productFrom)
            .compose(jalveTecApiTransformer())
    }

    override fun requestNewCreate(goodsId: String, payType: Int): Single<ResultData<Any>> {
        return api.newCreate(goodsId, payType).compose(jalveTecApiTransformer())
    }

    override fun requestPayHistoryList(type: Int): Single<ResultData<List<WalletHistoryEntity>>> {
        return api.requestPayHistory(type).compose(jalveTecApiTransformer()).schedule()
    }

    override fun requestAutoPayInfoAndPay(tradeNo: String): Single<ResultData<WechatAutoPayInfo>> {
        return api.requestVIPWechatAutoPayOrderInfo(tradeNo).compose(jalveTecApiTransformer())
    }
}
