/*
 * Feeds the VIP center screen by refreshing the session and user info into AccountMgr and by
 * loading the redemption link, the VIP card banner and the promotions banner. It also builds a
 * fixed list of three testimonials from resources. Every network call is scheduled with schedule()
 * and registered with addDisposable from BasePresenter. Unsuccessful responses and errors become
 * null for the view, so the view has a single path for nothing to show. getUserInfo instead only
 * logs its errors and leaves the view untouched.
 */
package com.jalvetec.business.vip

import com.jalvetec.business.data.dao.AccountMgr
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.utils.getS
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.model.isSuccess
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.utils.callBack
import com.jalvetec.laihuabase.utils.schedule

import java.util.ArrayList

class VIPCenterPresenter(private val view: VIPContract.IVIPCenterView) : BasePresenter(){

    fun refreshUserSession(callback: (success: Boolean) -> Unit) {
        val api = RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.MineApi::class.java).flashSession()
        api.schedule().callBack({
            AccountMgr.saveAccountInfo(it)
            callback.invoke(true)
        }, {
            it.printStackTrace()
            callback.invoke(false)
        }).also {
            addDisposable(it)
        }
    }

    fun tryShowRedemption(){
        val api = RetrofitMgr.commonRetrofit.create(JalveTecApi.HomeApi::class.java)
        val disposable = api.checkRedemption()
            .schedule()
            .subscribe ({
                if (it.isSuccess()){
                    // Only a success shows data.exchangeUrl; any other outcome passes null.
                    view.showRedemption(it.data.exchangeUrl)
                }else{
                    view.showRedemption(null)
                }
            }, {
                it.printStackTrace()
                view.showRedemption(null)
            })
        addDisposable(disposable)
    }

    fun loadBanner(){
        val api = RetrofitMgr.commonRetrofit.create(JalveTecApi.PayApi::class.java)
        // The card banner and the promotions banner are requested independently, so either view
        // callback can arrive first, and one failing does not block the other.
        api.getVIPBanner(15).schedule().callBack({
            if (it.isSuccess()) {
                view.showCardBanner(it.data)
            }else{
                view.showCardBanner(null)
            }
        }, {
            it.printStackTrace()
            view.showCardBanner(null)
        }).also {
            addDisposable(it)
        }
        api.getPromVIPBanner().schedule().callBack({
            // An empty promotions list is also turned into null, whereas the card banner passes
            // its data through as given.
            if (it.isSuccess() && it.data.isNotEmpty()) {
                view.showPromotionsBanner(it.data)
            }else{
                view.showPromotionsBanner(null)
            }
        }, {
            it.printStackTrace()
            view.showPromotionsBanner(null)
        }).also {
            addDisposable(it)
        }
    }

    fun getUserInfo() {
        val userApi = RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.UserApi::class.java)
        val disposable = userApi.getUserInfo()
            .schedule()
            .subscribe({
                // The account is saved before showUserInfo is called, so AccountMgr already holds
                // the new data when the view is told.
                AccountMgr.saveAccountInfo(it)
                view.showUserInfo()
            }, {
                it.printStackTrace()
            })
        addDisposable(disposable)
    }

    /**
     * The entries are fixed in the order of string resources 3, 1 and 2, and the texts are
     * resolved through getS each time this is called.
     */
    fun getUserTestimonialDatas():ArrayList<UserTestimonialBean>{
        val datas = ArrayList<UserTestimonialBean>()
        datas.add(UserTestimonialBean(com.android.business.R.drawable.user_testimonial_student,
            getS(com.android.business.R.string.user_testimonial_name_3),
            getS(com.android.business.R.string.user_testimonial_content_3)
        ))
        datas.add(UserTestimonialBean(com.android.business.R.drawable.user_testimonial_bolgger,
            getS(com.android.business.R.string.user_testimonial_name_1),
            getS(com.android.business.R.string.user_testimonial_content_1)))
        datas.add(UserTestimonialBean(com.android.business.R.drawable.user_testimonial_owner,
            getS(com.android.business.R.string.user_testimonial_name_2),
            getS(com.android.business.R.string.user_testimonial_content_2)))
        return datas
    }

    /**
     * Holds one testimonial as a drawable resource id for the face image plus an already-resolved
     * nickname and content text.
     */
    data class UserTestimonialBean(val faceResId:Int, val nickName:String, val content:String)
}
