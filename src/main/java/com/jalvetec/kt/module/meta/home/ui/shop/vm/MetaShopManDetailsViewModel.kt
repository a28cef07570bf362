/*
 * Fetches one shop item by chartlet type and id and publishes it through loadDetailsResult. On
 * success it also passes the item to an optional callback. On an unsuccessful response or a
 * request error the LiveData is set to null and the callback is skipped, so observers must treat
 * null as a failed load.
 */
package com.jalvetec.kt.module.meta.home.ui.shop.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.http.meta_shop.MetaShopBean
import com.jalvetec.laihuabase.base.BaseViewModel

class MetaShopManDetailsViewModel: BaseViewModel() {
    var loadDetailsResult = MutableLiveData<MetaShopBean>()

    fun loadDetails(chartletType: Int, id: String, success :((MetaShopBean) -> Unit)? = null) {
        rxjavaScope.single("loadDetails") {
            RetrofitMgr.commonRetrofit.create(JalveTecApi.MetaApi::class.java)
                    .getMetaManDataForId(chartletType, id)
                    .schedule()
                    .subscribe({
                        if (it.isSuccess()) {
                            loadDetailsResult.value = it.data
                            // The callback runs after the LiveData is set, so it sees the same
                            // bean that observers get.
                            success?.invoke(it.data)
                        } else {
                            loadDetailsResult.value = null
                        }
                    }, {
                        it.printStackTrace()
                        loadDetailsResult.value = null
                    })
        }
    }
}
