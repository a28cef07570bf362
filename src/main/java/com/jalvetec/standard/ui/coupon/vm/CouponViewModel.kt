/*
 * Loads, claims and redeems coupons through the pay API and publishes the results as LiveData for
 * the UI to observe. Each request composes the shared API transformer and schedules itself with
 * schedule(). It registers its subscription with addDisposable so the base view model can release
 * it. Success and failure go to separate observers, except redemption, which reports both through
 * one pair.
 */
package com.jalvetec.standard.ui.coupon.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.http.pay.CouponBean
import com.jalvetec.kt.module.entity.http.pay.CouponReceiveBean
import com.jalvetec.laihuabase.base.BaseViewModel

class CouponViewModel : BaseViewModel() {

    /**
     * Both the status-filtered list and the available list land here, so observers can't tell
     * which request filled it.
     */
    val mCouponListObserver = MutableLiveData<List<CouponBean>?>()
    /**
     * A fresh Any is posted as a bare failure signal; the value carries no data.
     */
    val mCouponListLoadFailObserver = MutableLiveData<Any>()
    val mReceiveCouponObserver = MutableLiveData<CouponReceiveBean?>()
    /**
     * First is the success flag; second is either the returned data or the error's localized
     * message.
     */
    val mRedemptionCodeObserver = MutableLiveData<Pair<Boolean,String?>>()

    private val api = RetrofitMgr.commonRetrofit.create(JalveTecApi.PayApi::class.java)

    fun requestCouponList(status:Int = 1,goodsType:Int? = null,pageIndex: Int,onePageCount:Int = 20) {
        val disposable = api.requestCouponList(status,pageIndex,onePageCount,goodsType)
            .compose(jalveTecApiTransformer())
            .schedule()
            .subscribe({
                it.data?.let {list->
                    for(item in list){
                        // Each returned coupon is stamped with the requested status before
                        // publishing.
                        item.useStatus = status
                    }
                }
                mCouponListObserver.value = it.data
            },{
                it.printStackTrace()
                mCouponListLoadFailObserver.value = Any()
            })
        addDisposable(disposable)
    }

    fun requestAvailableCouponList(){
        val disposable = api.requestAvailableCouponList()
            .compose(jalveTecApiTransformer())
            .schedule()
            .subscribe({
                it.data?.let {couponBean->
                    for(coupon in couponBean){
                        // Available coupons are marked with useStatus 4 before publishing.
                        coupon.useStatus = 4
                    }
                }
                mCouponListObserver.value = it.data
            },{
                it.printStackTrace()
                mCouponListLoadFailObserver.value = Any()
            })
        addDisposable(disposable)
    }

    fun requestReceiveCoupon(id:String){
        val disposable = api.requestReceiveCoupon(id)
            .compose(jalveTecApiTransformer())
            .schedule()
            .subscribe({
                mReceiveCouponObserver.value = it.data
            },{
                // On failure, only the base loading state gets the error message;
                // mReceiveCouponObserver stays unchanged.
                setDismissLoadingState(it.message)
            })
        addDisposable(disposable)
    }

    fun requestRedemptionCode(id: String){
        val disposable = api.requestRedemptionCode(id)
            .compose(jalveTecApiTransformer())
            .schedule()
            .subscribe({
                mRedemptionCodeObserver.value = Pair(it.isSuccess(),it.data)
            },{
                mRedemptionCodeObserver.value = Pair(false,it.localizedMessage)
            })
        addDisposable(disposable)
    }


}
