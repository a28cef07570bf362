/*
 * Builds the competition API from the shared common Retrofit instance each time it is invoked.
 */
package com.jalvetec.standard.ui.competition

import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.laihuabase.http.RetrofitMgr

internal object EditInfoActivityCompetitionApiFactory : () -> JalveTecApi.CompetitionApi {
    override fun invoke(): JalveTecApi.CompetitionApi {
        return RetrofitMgr.commonRetrofit.create(JalveTecApi.CompetitionApi::class.java)
    }
}
