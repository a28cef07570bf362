/*
 * Declares the Retrofit endpoints of the matting feature: material category, color, filter and
 * background lookups, a cutout request, cutout level and count records, and file upload. The outer
 * class only nests CommonApi, which a Retrofit instance must create. Each method is suspend, so
 * calls run inside a coroutine and return a BaseResultData wrapper. Retrofit leaves out null query
 * values, so the nullable filters are optional.
 */
package com.jalvetec.design.matting.api

import com.jalvetec.design.matting.bean.CutoutBean
import com.jalvetec.design.matting.bean.CutoutCountBean
import com.jalvetec.design.matting.bean.MaterialColorBean
import com.jalvetec.design.matting.bean.MaterialComponentBean
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuapublic.entity.CategoryBean
import com.jalvetec.laihuapublic.entity.UploadFileBean
import okhttp3.MultipartBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Query

class MattingApi {

    interface CommonApi {

        /**
         * Kotlin defaults fill in type and platform when callers omit them, while passing null
         * explicitly drops them from the query.
         */
        @GET("laiiva/category")
        suspend fun getMaterialCategoryNew(
                @Query("keyword") keyword: String?,
                @Query("type") type: Int? = 3,
                @Query("platform") platform: Int? = 23
        ): BaseResultData<List<CategoryBean>>

        /**
         * The Kotlin parameter sFilePosition is sent under the query key fPage, the same key the
         * other search calls use.
         */
        @GET("laiiva/colors")
        suspend fun getColorComponent(
                @Query("type") type: Int,
                @Query("pIndex") pIndex: Int,
                @Query("sOfPage") sOfPage: Int,
                @Query("fPage") sFilePosition: Int
        ): BaseResultData<List<MaterialColorBean>>

        /**
         * The fixed type value in the path is kept, and the paging values are appended after it.
         */
        @GET("laiiva/specialeffects/search?type=2")//滤镜
        suspend fun getFilters(
                @Query("sOfPage") sOfPage: Int,
                @Query("fPage") fPage: Int
        ): BaseResultData<List<MaterialComponentBean>>

        @GET("laiiva/background/search")
        suspend fun getBackgroundComponent(
                @Query("pIndex") pIndex: Int,
                @Query("sOfPage") sOfPage: Int,
                @Query("fPage") fPage: Int,
                @Query("category") category: Int?,
                @Query("keyword") keyword: String?,
                @Query("type") type: String?,
                @Query("favorite") favorite: Int?,
                @Query("used") used: Int?,
                @Query("payType") payType: String?,
                @Query("fileType") fileType: String?,
                @Query("platform") platform: Int? = 23
        ): BaseResultData<List<MaterialComponentBean>>

        /**
         * This uses the same endpoint as getBackgroundComponent but sends only the keyword and
         * fileType filters beside the paging values.
         */
        @GET("laiiva/background/search")
        suspend fun searchBackgroundComponent(
                @Query("pIndex") pIndex: Int,
                @Query("sOfPage") sOfPage: Int,
                @Query("fPage") fPage: Int,
                @Query("keyword") keyword: String?,
                @Query("fileType") fileType: String?,
                @Query("platform") platform: Int? = 23
        ): BaseResultData<List<MaterialComponentBean>>

        /**
         * All inputs travel in the query string, so this POST has no body; tunnel is omitted
         * unless set, and source defaults to 1.
         */
        @POST("common/cutout")
        suspend fun getCutoutData(
                @Query("key") key: String?,
                @Query("crop") crop: Boolean?,
                @Query("bgcolor") bgcolor: String?,
                @Query("faceAnalysis") faceAnalysis: Boolean?,
                @Query("type") type: Int?,
                @Query("tunnel") tunnel: Int? = null,
                @Query("source") source: Int = 1
        ): BaseResultData<String>

        @GET("cutoutLevelRecord/info")
        suspend fun cutoutLevelRecordInfo(): BaseResultData<MutableList<CutoutBean>>

        @GET("cutoutLevelRecord/count")
        suspend fun cutoutLevelRecordCount(): BaseResultData<CutoutCountBean>

        /**
         * The type is sent as a form field in the PUT body and defaults to 0.
         */
        @FormUrlEncoded
        @PUT("cutoutLevelRecord/calculate")
        suspend fun cutoutLevelRecordCalculate(@Field("type") type: Int = 0): BaseResultData<CutoutCountBean>

        @Multipart
        @POST("upload/file")
        suspend fun uploadFile(@Part file: MultipartBody.Part): BaseResultData<UploadFileBean>
    }
}
