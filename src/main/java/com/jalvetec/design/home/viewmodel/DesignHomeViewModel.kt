/*
 * Fetches the design home screen's data from a remote API: banners, scenes, operations, templates,
 * pop-up banners and one config value. Each getter builds a DesignHomeApi service from the shared
 * common Retrofit instance and passes the call to requestLiveData, returning a LiveData for the
 * screen to observe. getCommonConfig instead writes its result into tplBannerIndex.
 */
package com.jalvetec.design.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalvetec.design.home.api.HomeApi.DesignHomeApi
import com.jalvetec.design.home.bean.BannerBean
import com.jalvetec.design.home.bean.CommonConfigBean
import com.jalvetec.design.home.bean.HomeItem
import com.jalvetec.design.home.bean.HomeOperation
import com.jalvetec.design.home.bean.HomeScenes
import com.jalvetec.design.home.bean.HomeTemplate
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.mode.BaseResultData

class DesignHomeViewModel: BaseViewModel() {

    companion object {
        const val HOME_BANNER_SIDE_TYPE = 12 //12左(选品类后图片)
        const val HOME_BANNER_POP_TYPE = 15 //15弹窗广告
    }
    val homeItems = arrayListOf<HomeItem>()

    fun getBanner(): LiveData<BaseResultData<MutableList<BannerBean>>> = requestLiveData({
        // Retrofit's create builds a new service proxy on every call, so repeated calls each issue
        // their own request.
        UnclassedRouter.service.getCommonRetrofit().create(DesignHomeApi::class.java).getBanner()
    }, false,true)

    fun getScenes(): LiveData<BaseResultData<MutableList<HomeScenes>>> = requestLiveData({
        UnclassedRouter.service.getCommonRetrofit().create(DesignHomeApi::class.java).getScenes()
    }, false,true)

    fun getOperation(): LiveData<BaseResultData<MutableList<HomeOperation>>> = requestLiveData({
        UnclassedRouter.service.getCommonRetrofit().create(DesignHomeApi::class.java).getOperation()
    }, false,true)

    fun getTemplate(): LiveData<BaseResultData<MutableList<HomeTemplate>>> = requestLiveData({
        UnclassedRouter.service.getCommonRetrofit().create(DesignHomeApi::class.java).getTemplate()
    }, false,true)

    /**
     * The type is passed unchanged as the API's type argument, so one endpoint can serve different
     * banner kinds.
     */
    fun getBannerPop(type: Int): LiveData<BaseResultData<MutableList<BannerBean>>> = requestLiveData({
        UnclassedRouter.service.getCommonRetrofit().create(DesignHomeApi::class.java).getBannerPop(type = type)
    }, false,true)

    /**
     * This starts with no value, so observers receive nothing until getCommonConfig delivers a
     * result.
     */
    val tplBannerIndex: MutableLiveData<Int> = MutableLiveData()

    fun getCommonConfig() {
        request({
            UnclassedRouter.service.getCommonRetrofit().create(DesignHomeApi::class.java).getAppConfig()
        },{
            // A null result sets null here rather than leaving the old index. Assigning value
            // instead of calling postValue means this callback must run on the main thread.
            tplBannerIndex.value = it?.tplBannerIndex
        },false)
    }
}
