/*
 * Fetches one recommendation bean for a given id and publishes it through specialObserver. The
 * observer is set to null both when the response reports failure and when the request errors, so
 * observers treat null as no data.
 */
package com.jalvetec.kt.module.template.ui.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.local.home.RecommendBean
import com.jalvetec.laihuabase.base.BaseViewModel

class SpecialViewModel : BaseViewModel() {

    val specialObserver = MutableLiveData<RecommendBean?>()

    fun getRecommendByCategory(specialId: Int) {

        RetrofitMgr.commonRetrofit
            .create(JalveTecApi.HomeApi::class.java)
            .getRecommendByCategory(specialId)
            .schedule()
            .subscribe({
                if (it.isSuccess()) {
                    specialObserver.value = it.data
                } else {
                    specialObserver.value = null
                }
            }, {
                specialObserver.value = null
            })
            .also {
                // Handed to addDisposable, like the other requests in these view models.
                addDisposable(it)
            }
    }
}
