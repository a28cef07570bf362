/*
 * Fetches a recommended list once per call and publishes it through LiveData. Results arrive
 * asynchronously.
 */
package com.jalvetec.kt.module.template.ui.tutorial.kt.vm

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.http.lession_college.RecommendListItemData
import com.jalvetec.laihuabase.base.BaseViewModel

class KtTutorialViewModel : BaseViewModel(){

    private var recommendList = MutableLiveData<List<RecommendListItemData>>()

    @SuppressLint("CheckResult")
    fun loadRecommendList() : LiveData<List<RecommendListItemData>>{
        RetrofitMgr.commonRetrofit.create(JalveTecApi.CollegeApi::class.java)
                .getRecommendList(1, 10, 18)
                .schedule()
                .subscribe({
                    // A null response or null data leaves any earlier value unchanged.
                    if (it!=null){
                        if (it.data!=null){
                            recommendList.value = it.data
                        }
                    }
                },{
                    it.printStackTrace()
                })
                .addDisposable()
        // Returned before the request finishes, and the same instance each call, so observers see
        // every later load.
        return recommendList
    }
}
