/*
 * Fetches three kinds of color component lists from the common Retrofit API and wraps each as
 * LiveData through the base class's requestLiveData helper. All three requests share the paging
 * fields below and differ only in the first argument passed to getColorComponent.
 */
package com.jalvetec.design.matting.viewmodel

import androidx.lifecycle.LiveData
import com.jalvetec.design.matting.api.MattingApi
import com.jalvetec.design.matting.bean.MaterialColorBean
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.mode.BaseResultData

class RecentColorViewModel : BaseViewModel() {
    /**
     * Mutable and read each time a request is built, so set it before calling a getter to ask for
     * another page; nothing here advances it.
     */
    var pIndex = 1
    val sOfPage = 100
    val fPage = 100

    fun getPureColorComponent(): LiveData<BaseResultData<List<MaterialColorBean>>> =
        requestLiveData({
            UnclassedRouter.service.commonRetrofit.create(MattingApi.CommonApi::class.java)
                .getColorComponent(3, pIndex, sOfPage, fPage)
        }, false, true)

    fun getGradientColorComponent(): LiveData<BaseResultData<List<MaterialColorBean>>> =
        requestLiveData({
            UnclassedRouter.service.commonRetrofit.create(MattingApi.CommonApi::class.java)
                .getColorComponent(4, pIndex, sOfPage, fPage)
        }, false, true)

    fun getFillBitmapComponent(): LiveData<BaseResultData<List<MaterialColorBean>>> =
        requestLiveData({
            UnclassedRouter.service.commonRetrofit.create(MattingApi.CommonApi::class.java)
                .getColorComponent(5, pIndex, sOfPage, fPage)
        }, false, true)
}
