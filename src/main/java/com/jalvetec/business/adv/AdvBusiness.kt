/*
 * Implements the advert requests by calling the Retrofit AdvApi service and passing each Single
 * through the transformer inherited from BaseBusiness.
 */
package com.jalvetec.business.adv

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.ibusiness.BaseBusiness
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.home.AdvEntity
import com.jalvetec.kt.module.entity.http.home.BannerData
import io.reactivex.Single

class AdvBusiness : BaseBusiness(), IAdvBusiness {
    companion object {
        const val ADV_TYPE_HOME = 7
        const val ADV_TYPE_SPLASH = 5
    }

    /**
     * Created from the shared commonRetrofit instance on first access, then reused by both
     * requests.
     */
    val api by lazy {
        return@lazy RetrofitMgr.commonRetrofit.create(JalveTecApi.AdvApi::class.java)
    }

    /**
     * The type goes to requestCheckSplashAdv whatever its value, including ADV_TYPE_HOME or
     * ADV_TYPE_SPLASH.
     */
    override fun requestCheckAdv(type: Int): Single<ResultData<AdvEntity>> {
        return api.requestCheckSplashAdv(type)
            .compose(jalveTecApiTransformer())
    }

    override fun requestNewBannerAdv(category: Int, type: Int): Single<ResultData<List<BannerData>>> {
        return api.requestNewBannerAdv(category, type).compose(jalveTecApiTransformer())
    }
}
