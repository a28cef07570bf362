/*
 * Declares the pay-related request contract. Each method returns an RxJava Single that wraps a
 * ResultData, so no request is sent until a caller subscribes. The order-creating calls take goods
 * and pay-type arguments, and their defaults point at PayBusiness constants. The balance,
 * price-list, history and result-check calls take few or no arguments.
 */
package com.jalvetec.standard.ui.pay.business

import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.pay.CoinBalanceEntity
import com.jalvetec.kt.module.entity.http.pay.CoinEntity
import com.jalvetec.kt.module.entity.http.pay.WalletHistoryEntity
import com.jalvetec.kt.module.entity.http.pay.WechatAutoPayInfo
import com.jalvetec.kt.module.entity.local.pay.BuyRoleResult
import com.jalvetec.kt.module.router.core.IJalveTecBusiness
import io.reactivex.Single

interface IPayBusiness : IJalveTecBusiness {
    /**
     * Kotlin applies the defaults declared here because an override cannot restate them. When
     * these arguments are omitted, VIP orders use PAY_TYPE_WECHAT_PAY (2) and couponId is null.
     */
    fun requestVipPayOrderInfo(
        month: String,
        goodsId: String,
        payType: Int = PayBusiness.PAY_TYPE_WECHAT_PAY,
        couponId: String? = null,
        sensorAppId: String,
        source: String,
        productFrom: String
    ): Single<ResultData<Any>>

    fun requestDigitalVipPayOrderInfo(
        month: String,
        goodsId: String,
        payType: Int = PayBusiness.PAY_TYPE_WECHAT_PAY,
        couponId: String? = null,
        sensorAppId: String,
        source: String,
        productFrom: String
    ): Single<ResultData<Any>>

    /**
     * Unlike the VIP orders, coin recharge defaults to PAY_TYPE_ALI_PAY (1) and takes no month or
     * coupon.
     */
    fun requestRechargeCoinPayOrderInfo(
        goodsId: String,
        payType: Int = PayBusiness.PAY_TYPE_ALI_PAY,
        sensorAppId: String,
        source: String,
        productFrom: String
    ): Single<ResultData<Any>>

    fun requestCheckPayResult(tradeNo: String): Single<ResultData<Any>>
    fun requestCoinBalance(): Single<ResultData<CoinBalanceEntity>>
    fun requestCoinPriceList(): Single<ResultData<List<CoinEntity>>>
    fun requestPlaybackDurationList(): Single<ResultData<List<CoinEntity>>>

    /**
     * Both purchase calls pass only identifiers and a page source. Unlike the order requests, they
     * carry no payType.
     */
    fun payForBroadcastTimes(goodsId: String, pageSource: String): Single<ResultData<Any>>
    fun payForCharacter(goodsId: String, materialId: String, type: String, source: String): Single<ResultData<BuyRoleResult>>

    /**
     * "payType": "1",  支付宝
     * "payType": "2",  微信
     * "payType": "3",  语灵币
     */
    fun requestNewCreate(goodsId: String, payType: Int = PayBusiness.PAY_TYPE_ALI_PAY): Single<ResultData<Any>>
    fun requestPayHistoryList(type: Int): Single<ResultData<List<WalletHistoryEntity>>>
    fun requestAutoPayInfoAndPay(tradeNo: String): Single<ResultData<WechatAutoPayInfo>>
}
