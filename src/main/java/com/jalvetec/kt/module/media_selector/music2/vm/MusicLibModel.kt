/*
 * Fetches the music library's category list from the common API and publishes it through the
 * category LiveData, which callers observe before calling getCategoryList.
 */
package com.jalvetec.kt.module.media_selector.music2.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.local.creative.Category
import com.jalvetec.kt.module.media_selector.R
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.xlog.JalvetecLogger

class MusicLibModel : BaseViewModel() {
    /**
     * Lazy, so the Retrofit service is created on the first getCategoryList call.
     */
    private val commonApi by lazy {
        RetrofitMgr.getJalvetecRetrofit().create(JalveTecApi.CommonApi::class.java)
    }
    val category = MutableLiveData<List<Category>>()


    fun getCategoryList() {
        val disposable = commonApi.getCategory(5, 82)
            .schedule()
            .subscribe({
                //分类数据
                if (it != null && it.isNotEmpty()) {
                    it.let {
                        category.value = it
                    }
                }
            }, {
                // On failure the code only toasts and logs, and category is not touched.
                toastS(getS(R.string.network_connection_err))
                JalvetecLogger.e(it, "network error")
            })

        // Tracked so that cleanup of the view model's disposables covers this request.
        addDisposable(disposable)
    }
}
