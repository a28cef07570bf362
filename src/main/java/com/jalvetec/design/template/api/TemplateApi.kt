/*
 * Declares the Retrofit service for template search, editor base-image lists and details, hot
 * search words, categories, tags, business-card user data, card role images and adding or removing
 * favorites. Each method is a suspend call, so it must run inside a coroutine. Retrofit builds
 * either a GET with query parameters or a form-encoded POST, and parses the reply into
 * BaseResultData around a typed payload. Retrofit drops parameters left null from the request, so
 * the Kotlin defaults decide what is sent when callers pass nothing.
 */
package com.jalvetec.design.template.api

import com.jalvetec.design.template.bean.HotWord
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuapublic.entity.CategoryBean
import com.jalvetec.laihuapublic.entity.DesignTemplate
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The two chartlet/template calls hit one path and differ only in their query sets: the list call
 * needs an explicit direction and adds usageType, while the details call adds id. Because
 * getTemplateTag's path starts with a slash, Retrofit resolves it from the host root rather than
 * appending it to the base URL's path. The favorites calls send id as a form field, which is left
 * out when it is null.
 */
interface TemplateApi {
    /**
     * 通过Keyword查找模板
     */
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

    /**
     * 获取编辑器底图列表
     */
    @GET("chartlet/template")
    suspend fun getChartletTemplate(
        @Query("pIndex") pIndex: Int? = 1,
        @Query("direction") direction: Int?,
        @Query("sOfPage") sOfPage: Int? = 24,
        @Query("fPage") fPage: Int? = 24,
        @Query("usageType") usageType: Int = 2
    ): BaseResultData<List<DesignTemplate>>

    /**
     * 获取编辑器底图详情
     */
    @GET("chartlet/template")
    suspend fun getChartletTemplateDetails(
        @Query("id") id: String? = null,
        @Query("pIndex") pIndex: Int? = 1,
        @Query("sOfPage") sOfPage: Int? = 24,
        @Query("fPage") fPage: Int? = 24
    ): BaseResultData<List<DesignTemplate>>

    /**
     * 获取热门搜索词
     */
    @GET("laiiva/home/hotword")
    suspend fun getHotWord(
        @Query("type") type: Int = 2
    ): BaseResultData<List<HotWord>>

    /**
     * 获取分类
     */
    @GET("laiiva/category")
    suspend fun getCategory(
        @Query("type") type: Int = 2012
    ): BaseResultData<List<CategoryBean>>

    /**
     * 获取标签分类
     */
    @GET("/laiiva/tag")
    suspend fun getTemplateTag(
        @Query("type") type: Int = 2013
    ): BaseResultData<List<CategoryBean>>

    /**获取个人名片用户**/
    @GET("chartlet/userInfo")
    suspend fun getBusinessCardInfo(): BaseResultData<String?>

    /**
     * 名片编辑 获取名片编辑角色形象
     */
    @GET("chartlet/search")
    suspend fun getUserRole(
        @Query("pIndex") pIndex: Int = 1,
        @Query("sOfPage") sOfPage: Int = 1,
        @Query("fPage") fPage: Int = 1,
        @Query("isPrivate") isPrivate: Int = 0,
        @Query("recommend") recommend: Int = 1,
        @Query("sceneType") sceneType: Int = 3,
    ): BaseResultData<List<Any>>

    /**
     * 收藏模板
     */
    @FormUrlEncoded
    @POST("laiiva/template/favorites")
    suspend fun setFavorites(
        @Field("id") id: String? = null,
    ): BaseResultData<Any>

    /**
     * 取消收藏模板
     */
    @FormUrlEncoded
    @POST("laiiva/template/cancelFavorites")
    suspend fun cancelFavorites(
        @Field("id") id: String? = null,
    ): BaseResultData<Any>
}
