/*
 * Declares the home screen's Retrofit endpoints as suspend GET calls, each returning its payload
 * wrapped in BaseResultData. The outer class only serves to namespace the interface.
 */
package com.jalvetec.design.home.api

import com.jalvetec.design.home.bean.BannerBean
import com.jalvetec.design.home.bean.CommonConfigBean
import com.jalvetec.design.home.bean.HomeOperation
import com.jalvetec.design.home.bean.HomeScenes
import com.jalvetec.design.home.bean.HomeTemplate
import com.jalvetec.laihuacommon.mode.BaseResultData
import retrofit2.http.GET
import retrofit2.http.Query

class HomeApi {
    interface DesignHomeApi {
        /**
         * A caller that omits category sends 51 as the category query parameter.
         */
        @GET("laiiva/home/banner")
        suspend fun getBanner(@Query("category") category: Int = 51): BaseResultData<MutableList<BannerBean>>

        @GET("laiiva/home/operation")
        suspend fun getOperation(): BaseResultData<MutableList<HomeOperation>>

        @GET("laiiva/home/scenes")
        suspend fun getScenes(): BaseResultData<MutableList<HomeScenes>>

        @GET("laiiva/home/template")
        suspend fun getTemplate(): BaseResultData<MutableList<HomeTemplate>>

        @GET("laiiva/common/config")
        suspend fun getAppConfig(): BaseResultData<CommonConfigBean>

        /**
         * Unlike the other paths, this one has no laiiva prefix. Omitted arguments send category
         * 56, type 2 and platform 2.
         */
        @GET("home/banner")
        suspend fun getBannerPop(@Query("category") category: Int = 56, @Query("type") type: Int = 2, @Query(
            "platform"
        ) platform: Int = 2): BaseResultData<MutableList<BannerBean>>
    }
}
