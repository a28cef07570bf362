/*
 * Loads the display board style list for a given type from the common Retrofit API. The result
 * goes through the shared API response transformer and then schedule().
 */
package com.jalvetec.video.module.creative.editor.business

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.ibusiness.BaseBusiness
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.video.module.api.LhVideoApi
import com.jalvetec.video.module.entity.net.IllustrateStyleBean
import io.reactivex.Single

class IllustrateFreedomDisplayBoardBusiness : BaseBusiness() {

    /**
     * The API proxy is created once per business instance from the shared common Retrofit.
     */
    private val api = RetrofitMgr.commonRetrofit.create(LhVideoApi::class.java)

    fun loadDisplayBoardStyleList(type: Int): Single<ResultData<List<IllustrateStyleBean>>> {
        // The transformer is applied before schedule(), so response handling is part of the
        // scheduled chain.
        return api.loadDisplayBoardStyleList(type)
                .compose(jalveTecApiTransformer())
                .schedule()
    }
}
