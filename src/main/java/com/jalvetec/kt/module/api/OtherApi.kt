/*
 * Sends a POST with a caller-built body to whatever URL the caller passes, and delivers the vendor
 * result as a Single.
 */
package com.jalvetec.kt.module.api

import com.jalvetec.kt.module.entity.http.weiling.WeiLingResultData
import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * 厂商 - 微领
 */
interface OtherApi {
    interface WeiLingApi {

        /** 获取微信公众号参数  */
        @POST
        fun getWechatCode(@Url url: String, @Body jsonBody: RequestBody): Single<WeiLingResultData>
    }
}
