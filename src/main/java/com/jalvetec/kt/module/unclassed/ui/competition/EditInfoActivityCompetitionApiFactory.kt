/*
 * Creates the competition API interface from the shared common Retrofit instance each time it is
 * invoked.
 */
package com.jalvetec.kt.module.unclassed.ui.competition

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.kt.module.api.JalveTecApi

internal object EditInfoActivityCompetitionApiFactory: ()  -> JalveTecApi.CompetitionApi{
    override fun invoke(): JalveTecApi.CompetitionApi {
        return RetrofitMgr.getCommonRetrofit().create(JalveTecApi.CompetitionApi::class.java)
    }
}
