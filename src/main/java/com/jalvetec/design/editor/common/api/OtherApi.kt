/*
 * Declares Retrofit suspend endpoints for size information and for cutout requests and their level
 * records, each returning its payload wrapped in BaseResultData. Callers must invoke these from a
 * coroutine, and the bodies are parsed by whatever converter the Retrofit instance was built with.
 */
package com.jalvetec.design.editor.common.api

import com.jalvetec.design.editor.common.bean.CutoutBean
import com.jalvetec.design.editor.common.bean.CutoutCountBean
import com.jalvetec.design.editor.common.bean.SizeInfoBean
import com.jalvetec.laihuacommon.mode.BaseResultData
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface OtherApi {
    @GET("laiiva/common/sizeInfo")
    suspend fun sizeInfo(): BaseResultData<List<SizeInfoBean>>

    /**
     * Retrofit leaves a query parameter out of the URL when its argument is null, so the four
     * nullable options are sent only when set. tunnel and source are always sent, with defaults 0
     * and 2 when a Kotlin caller omits them.
     */
    @POST("common/cutout")
    suspend fun getCutoutData(@Query("key") key: String,
                              @Query("crop") crop: Boolean?,
                              @Query("bgcolor") bgcolor: String?,
                              @Query("faceAnalysis") faceAnalysis: Boolean?,
                              @Query("type") type: Int?,
                              @Query("tunnel") tunnel: Int = 0,
                              @Query("source") source: Int = 2):BaseResultData<String>

    /**
     * Takes no parameters, so any filtering of the record list is left to the server.
     */
    @GET("cutoutLevelRecord/info")
    suspend fun cutoutLevelRecordInfo(): BaseResultData<List<CutoutBean>>

    @GET("cutoutLevelRecord/count")
    suspend fun cutoutLevelRecordCount(): BaseResultData<CutoutCountBean>

    /**
     * FormUrlEncoded makes the PUT body a form such as "type=0", which is why type is a Field and
     * not a Query.
     */
    @FormUrlEncoded
    @PUT("cutoutLevelRecord/calculate")
    suspend fun cutoutLevelRecordCalculate(@Field("type") type: Int = 0): BaseResultData<CutoutCountBean>
}
