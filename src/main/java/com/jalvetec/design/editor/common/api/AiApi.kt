/*
 * Retrofit endpoints on /user/openai, both suspending, so they must be called from a coroutine.
 * The GET returns a RemainingTimes result, and the POST sends a raw body and returns a string.
 */
package com.jalvetec.design.editor.common.api

import com.jalvetec.design.editor.common.bean.RemainingTimes
import com.jalvetec.laihuacommon.mode.BaseResultData
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface AiApi {
    @GET("/user/openai")
    suspend fun aiWriteTimes(): BaseResultData<RemainingTimes>

    @POST("/user/openai")
    suspend fun aiWrite(@Body body: RequestBody): BaseResultData<String>
}
