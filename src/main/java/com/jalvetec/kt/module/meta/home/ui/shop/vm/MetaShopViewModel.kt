/*
 * Fetches the shop banner list and publishes it through loadBannerResult; every outcome, including
 * a failed or errored request, ends with a value, an empty list when there is nothing to show.
 */
package com.jalvetec.kt.module.meta.home.ui.shop.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.http.home.BannerData
import com.jalvetec.laihuabase.base.BaseViewModel

class MetaShopViewModel : BaseViewModel() {
    private val api = RetrofitMgr.commonRetrofit.create(JalveTecApi.MetaApi::class.java)
    val loadBannerResult = MutableLiveData<List<BannerData>>()


    //获取banner列表
    fun loadBanner() {
        rxjavaScope.single("loadBanner"){
            api.getMetaShopBanner(66,1)
                .schedule()
                .subscribe({
                    if (it.isSuccess()) {
                        val list = it.data
                        if (list.isNotEmpty()) {
                            loadBannerResult.value = list
                            // Returning here keeps the non-empty list from being overwritten by
                            // the empty list set below.
                            return@subscribe
                        }
                        loadBannerResult.value = emptyList()
                    }
                    loadBannerResult.value = emptyList()
                },{
                    it.printStackTrace()
                    // Errors also publish an empty list, so observers get a result instead of
                    // waiting.
                    loadBannerResult.value = emptyList()
                })
        }
    }

}
