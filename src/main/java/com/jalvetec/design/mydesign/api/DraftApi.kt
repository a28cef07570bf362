/*
 * Declares Retrofit contracts for drafts, the recycle bin, exported works and templates. Each
 * suspend method maps to one HTTP call and returns the parsed body wrapped in BaseResultData, or
 * throws HttpException on a non-2xx response. No state is shared. The nested DesignTemplateApi
 * needs its own Retrofit.create call.
 */
package com.jalvetec.design.mydesign.api

import com.jalvetec.design.mydesign.model.CategoryBean
import com.jalvetec.design.mydesign.model.DesignTemplate
import com.jalvetec.design.mydesign.model.DraftLimitBean
import com.jalvetec.design.mydesign.model.ExportFileBean
import com.jalvetec.design.mydesign.model.PayListBean
import com.jalvetec.design.mydesign.model.RecycleDraftBean
import com.jalvetec.design.mydesign.model.SyncTemplateBean
import com.jalvetec.design.mydesign.model.UserDraftBean
import com.jalvetec.laihuacommon.mode.BaseResultData
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface DraftApi {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment of the base URL. Paths without it, such as checkMaterial's, are appended to the base
     * URL's path. The ids string replaces {id} after URL-encoding.
     */
    @DELETE("/laiiva/draft/{id}")
    suspend fun deleteUserDraft(@Path("id") ids: String?): BaseResultData<Any>

    @POST("laiiva/user/material/checkMaterial")
    @FormUrlEncoded
    suspend fun checkMaterial(
        @Field("draftId") draftId: String = "",
        @Field("userId") userId: String?,
        @Field("dataList") dataList: String?
    ): BaseResultData<PayListBean>

    /**
     * dataList is the only form field, and it is dropped if null.
     */
    @FormUrlEncoded
    @POST("/laiiva/recycle/destroy")
    suspend fun recycleDestroy(@Field("dataList") dataList: String?): BaseResultData<Any>

    @POST("laiiva/recycle/reload")
    @FormUrlEncoded
    suspend fun recycleRecovery(@Field("dataList") dataList: String?): BaseResultData<Any>

    @GET("/laiiva/draft")
    suspend fun getUserDraft(
        @Query("pIndex") pIndex: Int?,
        @Query("sOfPage") sOfPage: Int? = 24,
        @Query("fPage") fPage: Int? = 24,
        @Query("id") id: Int?,
        @Query("keyword") keyword: String?,
        @Query("canvasType") canvasType: String? = "all"
    ): BaseResultData<List<UserDraftBean>>

    /**
     * This overload hits the same path with only id and expects a single draft object instead of a
     * list. The server's reply shape must fit the overload the caller picks.
     */
    @GET("/laiiva/draft")
    suspend fun getUserDraft(@Query("id") id: String?): BaseResultData<UserDraftBean>

    /**
     * width and height are non-null, so they are always sent. unit goes out as 0 unless it is
     * given. Null values for id, title, data and the other nullable fields are left out of the
     * form.
     */
    @FormUrlEncoded
    @POST("/laiiva/draft")
    suspend fun syncUserDraft(
        @Field("id") id: String?,
        @Field("title") title: String?,
        @Field("direction") direction: Int?,
        @Field("data") data: String?,
        @Field("width") width: Int,
        @Field("height") height: Int,
        @Field("unit") unit: Int = 0,
        @Field("thumbnailUrl") thumbnailUrl: String?,
        @Field("type") type: Int?,
        @Field("templateId") templateId: Int?,
        @Field("categoryId") categoryId: Int?
    ): BaseResultData<SyncTemplateBean>

    @FormUrlEncoded
    @POST("/laiiva/draft/updateTitle")
    suspend fun updateTitle(
        @Field("id") id: String?,
        @Field("title") title: String?
    ): BaseResultData<Any>

    /**
     * draftId and draftData default to null, and then Retrofit omits them from the form.
     */
    @FormUrlEncoded
    @POST("laiiva/works")
    suspend fun createExportFile(
        @Field("draftId") draftId: String? = null,
        @Field("type") type: Int,
        @Field("width") width: Int,
        @Field("height") height: Int,
        @Field("draftData") draftData: String? = null,
    ): BaseResultData<ExportFileBean>

    /**
     * A null taskId drops the query parameter entirely.
     */
    @GET("laiiva/works/getProgress")
    suspend fun checkExportStatus(@Query("taskId") taskId: String?): BaseResultData<Any>

    /**
     * If the caller passes only pIndex, sOfPage and fPage both send 24.
     */
    @GET("laiiva/recycle")
    suspend fun getUserRecycleList(
        @Query("pIndex") pIndex: Int?,
        @Query("sOfPage") sOfPage: Int? = 24,
        @Query("fPage") fPage: Int? = 24,
    ): BaseResultData<List<RecycleDraftBean>>

    @DELETE("laiiva/works/{id}")
    suspend fun deleteExport(@Path("id") id: String?): BaseResultData<Any>

    @GET("laiiva/draft/limit")
    suspend fun userDraftLimit(): BaseResultData<DraftLimitBean>

    /**
     * This nested interface is independent: a DraftApi instance does not implement it, and it must
     * be created separately.
     */
    interface DesignTemplateApi {

        // Called without an argument, the request sends type 2012.
        @GET("laiiva/category")
        suspend fun getCategory(
            @Query("type") type:Int = 2012
        ): BaseResultData<List<CategoryBean>>

        // Every filter defaults to null and is then omitted from the query. pIndex defaults to 1
        // and orderBy to 0.
        @GET("laiiva/template")
        suspend fun getTemplate(
            @Query("pIndex") pIndex: Int? = 1,
            @Query("sOfPage") sOfPage: Int? = 24,
            @Query("fPage") fPage: Int? = 24,
            @Query("category") category: String? = null,
            @Query("subCategory") subCategory: String? = null,
            @Query("payType") payType: Int? = null,
            @Query("orderBy") orderBy: Int? = 0,
            @Query("keyword") keyword: String? = null,
            @Query("tags") tags: String? = null,
            @Query("id") id: String? = null
        ): BaseResultData<List<DesignTemplate>>

        // type defaults to null and is omitted.
        @GET("laiiva/template/mine")
        suspend fun getTemplateMine(
            @Query("pIndex") pIndex: Int? = 1,
            @Query("type") type: Int? = null,
            @Query("sOfPage") sOfPage: Int? = 24,
            @Query("fPage") fPage: Int? = 24,
            @Query("category") category: String? = null,
            @Query("subCategory") subCategory: String? = null
        ): BaseResultData<List<DesignTemplate>>

        @FormUrlEncoded
        @POST("laiiva/template/favorites")
        suspend fun setFavorites(
            @Field("id") id: String? = null,
        ): BaseResultData<Any>

        @FormUrlEncoded
        @POST("laiiva/template/cancelFavorites")
        suspend fun cancelFavorites(
            @Field("id") id: String? = null,
        ): BaseResultData<Any>
    }

}
