/*
 * Declares Retrofit calls for design templates: a paged template search, a category lookup,
 * favorite and unfavorite posts by template id, and the template/mine list. Every method is
 * suspend, and every parameter has a default, so callers name only the values they change.
 */
package com.jalvetec.design.editor.common.api

import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuapublic.entity.CategoryBean
import com.jalvetec.laihuapublic.entity.DesignTemplate
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * With no arguments, getTemplate sends pIndex=1, sOfPage=24, fPage=24 and orderBy=0, while every
 * other filter is null and left out of the URL. Passing null for one of the defaulted values drops
 * it from the request as well.
 */
interface DesignTemplateApi {
    /*搜索模板*/
    @GET("laiiva/template")
    suspend fun getTemplate(@Query("pIndex") pIndex: Int? = 1,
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

    /*查询指定类型的分类信息*/
    @GET("laiiva/category")
    suspend fun getCategory(
        @Query("type")type: Int = 2012
    ): BaseResultData<List<CategoryBean>>

    /**
     * The leading slash makes Retrofit resolve this path and the other two template paths from the
     * host root of the base URL, while the laiiva/... paths are appended to it.
     */
    @FormUrlEncoded
    @POST("/template/favorites")
    suspend fun setFavorites(@Field("id") id: String? = null): BaseResultData<Any>

    @FormUrlEncoded
    @POST("/template/cancelFavorites")
    suspend fun cancelFavorites(@Field("id")id: String? = null): BaseResultData<Any>

    //获取我的收藏
    @GET("/template/mine")
    suspend fun getTemplateMine(@Query("pIndex") pIndex: Int? = 1,
                            @Query("type") type: Int? = null,
                            @Query("sOfPage") sOfPage: Int? = 24,
                            @Query("fPage") fPage: Int? = 24,
                            @Query("category") category: String? = null,
                            @Query("subCategory") subCategory: String? = null
    ): BaseResultData<List<DesignTemplate>>

}
