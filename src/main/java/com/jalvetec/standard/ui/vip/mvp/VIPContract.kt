/*
 * Declares the callbacks that a VIP presenter reports to. The center screen receives price levels
 * or a load failure, a redemption link, usable coupons, promotion banners, a QR code result and a
 * request to refresh user info. The purchase screen receives price levels on top of the base pay
 * callbacks.
 */
package com.jalvetec.standard.ui.vip.mvp

import com.jalvetec.kt.module.entity.http.home.BannerData
import com.jalvetec.kt.module.entity.http.pay.CouponBean
import com.jalvetec.kt.module.entity.http.pay.VIPLevelEntity
import com.jalvetec.kt.module.entity.http.weiling.WechatCode
import com.jalvetec.standard.ui.core.BasePayContract

interface VIPContract{

    interface IVIPCenterView {
        //加载价格列表数据
        fun onLoadPriceList(data: ArrayList<VIPLevelEntity>)
        //加载失败
        fun onLoadPriceListFail(throwable: Throwable)
        //显示兑换码
        fun showRedemption(url: String?)
        //优惠券列表
        fun canUseCoupon(data: List<CouponBean>?)
        //可以领取优惠券
        fun showPromotionsBanner(datas: java.util.ArrayList<BannerData>?)

        fun loadWeiLingQrSuccess(data: WechatCode)

        fun showUserInfo()
    }

    interface IPurchaseView : BasePayContract.IBasePayView{
        //加载价格列表数据
        fun onLoadPriceList(datas: ArrayList<VIPLevelEntity>?)
    }
}
