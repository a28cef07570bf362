/*
 * Screen logic for the VIP center: each method starts one or more Retrofit requests, runs them
 * through schedule(), and passes the outcome to the view or to a caller's callback. Every
 * subscription is registered with addDisposable on BasePresenter. Account data returned by the
 * session refresh and by the user-info call is saved through AccountRouter before anyone is told.
 * Loading the price list successfully also starts the coupon request, so coupon state reaches the
 * view only after the prices.
 */
package com.jalvetec.standard.ui.vip.mvp

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.callBack
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi.HomeApi
import com.jalvetec.kt.module.api.JalveTecApi.MineApi
import com.jalvetec.kt.module.api.JalveTecApi.PayApi
import com.jalvetec.kt.module.api.JalveTecApi.UserApi
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.home.BannerData
import com.jalvetec.kt.module.entity.http.pay.VIPLevelEntity
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.module.pay.R
import com.jalvetec.utils.WeilinUtils
import io.reactivex.Observable

open class VIPCenterPresenter(private val view: VIPContract.IVIPCenterView) : BasePresenter() {

    val weilinUtils = WeilinUtils()

    /**
     * Reports only the outcome to the caller. On success the returned account info is stored first
     * and then true is passed; on any error the stack trace is printed and false is passed.
     */
    fun refreshUserSession(callback: (Boolean) -> Unit) {
        RetrofitMgr.jalvetecRetrofit.create(MineApi::class.java)
            .flashSession()
            .schedule()
            .callBack({
                AccountRouter.accountMgr.saveAccountInfo(it)
                callback(true)
            }, {
                it.printStackTrace()
                callback(false)
            })
            .addDisposable()
    }

    fun tryShowRedemption() {
        RetrofitMgr.commonRetrofit.create(HomeApi::class.java)
            .checkRedemption()
            .schedule()
            .subscribe({
                // Null tells the view there is no redemption link. It is sent both for an
                // unsuccessful result and for a request error.
                if (it.isSuccess()) {
                    view.showRedemption(it.data.exchangeUrl)
                } else {
                    view.showRedemption(null)
                }
            }, {
                it.printStackTrace()
                view.showRedemption(null)
            })
            .addDisposable()
    }

    fun loadBanner() {
        val api = RetrofitMgr.commonRetrofit.create(PayApi::class.java)
        val observable = api.getPromVIPBanner()
        val observable1 = api.getDigitalVIPBanner()
        // banner slot for the AI script VIP
        val observable2 = api.getDigitalVIPBanner(76)

        // Zip waits until all three requests have responded and then emits them together as one
        // list. If any one request errors, the error branch runs and the view gets null, even if
        // the other two succeeded.
        Observable.zip(observable, observable1, observable2) { t1: ResultData<ArrayList<BannerData>>,
                                                               t2: ResultData<ArrayList<BannerData>>,
                                                               t3: ResultData<ArrayList<BannerData>> ->
            listOf(t1, t2, t3)
        }.schedule().callBack({
            val promVipBannerList = getRealData(it[0])
            val digitalVIPBannerList = getRealData(it[1])
            val aiScriptVipBannerList = getRealData(it[2])

            // Null is shown only when all three lists are missing. Otherwise the view always gets
            // three banners in fixed order: promotion, digital, AI script. For example, if only
            // the promotion list has data, the result is its first banner followed by the digital
            // and AI placeholders.
            if (promVipBannerList.isNullOrEmpty() &&
                digitalVIPBannerList.isNullOrEmpty() &&
                aiScriptVipBannerList.isNullOrEmpty()) {
                view.showPromotionsBanner(null)
            } else {
                // missing banners fall back to a local placeholder image
                val ktBanner = promVipBannerList?.firstOrNull() ?: BannerData.createDebug().apply {
                    isLocalCreate = true
                    localResId = R.drawable.bg_vip_center_head_banner_kt
                }
                val digitalBanner = digitalVIPBannerList?.firstOrNull() ?: BannerData.createDebug().apply {
                    isLocalCreate = true
                    localResId = R.drawable.bg_vip_center_head_banner_digital
                }
                val scriptBanner = aiScriptVipBannerList?.firstOrNull() ?: BannerData.createDebug().apply {
                    isLocalCreate = true
                    localResId = R.drawable.bg_vip_center_head_banner_ai
                }

                view.showPromotionsBanner(arrayListOf(ktBanner, digitalBanner, scriptBanner))
            }

        }, {
            view.showPromotionsBanner(null)
        }).addDisposable()
    }

    /**
     * Returns null for an unsuccessful result and for null or empty data, so callers need only one
     * null-or-empty check.
     */
    private fun <T> getRealData(resultData: ResultData<ArrayList<T>>): ArrayList<T>? {
        return if (resultData.isSuccess() && !resultData.data.isNullOrEmpty()) {
            resultData.data
        } else {
            null
        }
    }

    /**
     * A failure here is only printed; the view is not notified.
     */
    fun getUserInfo() {
        RetrofitMgr.jalvetecRetrofit.create(UserApi::class.java)
            .getUserInfo()
            .schedule()
            .subscribe({
                AccountRouter.accountMgr.saveAccountInfo(it)
                view.showUserInfo()
            }, {
                it.printStackTrace()
            })
            .addDisposable()
    }

    open fun loadPriceList() {
        RetrofitMgr.commonRetrofit.create(PayApi::class.java)
            .getVipList()
            .schedule()
            .subscribe({
                if (it.isSuccess()) {
                    // Null entries are dropped before the list is copied. Coupons are requested
                    // only after a successful price load.
                    view.onLoadPriceList(ArrayList<VIPLevelEntity>(it.data.filterNotNull()))
                    getUserCoupon()
                } else {
                    // An unsuccessful response goes to the same failure callback as a transport
                    // error, wrapped in a generic exception.
                    view.onLoadPriceListFail(Exception("api response fail"))
                }
            }, {
                if (it != null) {
                    it.printStackTrace()
                    view.onLoadPriceListFail(it)
                }
            })
            .addDisposable()
    }

    /**
     * Success receives the whole result without an isSuccess check, so the caller must inspect it.
     * The fail callback gets no error details.
     */
    fun setNewVipTime(success: (ResultData<Any>) ->Unit, fail: () -> Unit) {
        RetrofitMgr.commonRetrofit.create(PayApi::class.java).setNewVipTime()
            .schedule()
            .subscribe({
                success(it)
            }, {
                fail()
            })
            .addDisposable()
    }

    fun getUserCoupon() {
        RetrofitMgr.commonRetrofit.create(PayApi::class.java).requestCouponList(1, 1, 100, null)
            .schedule()
            .subscribe({
                // The view hears about coupons only for a successful result; on failure nothing is
                // called.
                if (it.isSuccess()) {
                    view.canUseCoupon(it.data)
                }
            }, {
            }).addDisposable()
    }

    fun getWechatQrUrl(useRandomId: Boolean = false) {
        // The view is called only when the result succeeds and carries non-null data; otherwise
        // the view gets nothing, and errors are only printed.
        weilinUtils.getWechatQrUrl(1555140424354631680, useRandomId)
            .schedule()
            .subscribe({
                if (it.isSuccess() && it.data != null) {
                    view.loadWeiLingQrSuccess(it.data!!)
                }
            }, {
                it.printStackTrace()
            })
            .addDisposable()
    }
}
