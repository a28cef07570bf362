/*
 * Declares Retrofit endpoints for template listing, category and style lookups, hot tags, case
 * lists, file-to-text parsing, AI point cost queries and video export, each wrapped in ResultData.
 * All but fileToTextContent are suspend functions for coroutines; that one returns an RxJava
 * Observable for the same parsing endpoint that fileToTextContentSuspend calls. Paths with a
 * leading slash resolve from the base URL's host root. home/category has no leading slash, so it
 * resolves relative to the base URL's own path.
 */
package com.jalvetec.kt.module.api

import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.ppt.KTCreateTaskEntity
import com.jalvetec.kt.module.entity.http.ppt.KTTemplateEntity
import com.jalvetec.kt.module.entity.http.ppt.KTTypeEntity
import com.jalvetec.kt.module.entity.http.ppt.KTTypeStyleEntity
import com.jalvetec.kt.module.entity.http.ppt.PPTRecommendEntity
import com.jalvetec.kt.module.entity.http.ppt.PPTTemplateEntity
import com.jalvetec.kt.module.entity.http.ppt.PPTTypeEntity
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * List calls need only the filter strings from callers, because page size, first-page count and
 * page index default to 20, 20 and 1; reaching any page after the first needs an explicit pIndex.
 * The template type and style lookups default platform to 6 and their first query to 3 and 5
 * respectively. getAiPoint and exportKtVideoTask post a RequestBody that the caller builds, and
 * the two file-parsing methods upload a single multipart part.
 */
interface AiPPTApi {
    /*
    * 获取KT视频模版列表
    * */
    @GET("/user/aiVideo/templates")
    suspend fun getKTTemplateList(
        @Query("sOfPage") sOfPage: Int = 20,
        @Query("fPage") fPage: Int = 20,
        @Query("pIndex") pIndex: Int = 1,
        @Query("category") scene: String,
        @Query("style") style: String,
        @Query("colorId") color: String
    ): ResultData<List<KTTemplateEntity>>

    /*
    * 获取KT模版类型
    * */
    @GET("home/category")
    suspend fun getKTTemplateType(
        @Query("isType") type: Int = 3,
        @Query("platform")
        platform: Int = 6
    ): ResultData<List<KTTypeEntity>>

    /*
    * 获取KT模版风格
    * */
    @GET("/home/style")
    suspend fun getKTTemplateType2(
        @Query("version")
        type: Int = 5,
        @Query("platform")
        platform: Int = 6
    ): ResultData<List<KTTypeStyleEntity>>

    /*
    * 获取模版列表
    * */
    @GET("/boardppt/templateList")
    suspend fun getPPTTemplateList(
        @Query("sOfPage") sOfPage: Int = 20,
        @Query("fPage") fPage: Int = 20,
        @Query("pIndex") pIndex: Int = 1,
        @Query("scene") scene: String,
        @Query("style") style: String,
        @Query("color") color: String,
        @Query("mutilPlat") mutilPlat: String = "1"
    ): ResultData<List<PPTTemplateEntity>>

    /*
    * 获取模版分类和颜色
    * */
    @GET("/boardppt/tags")
    suspend fun getPPTTemplateTypeList(): ResultData<PPTTypeEntity>

    /*
    * 获取ppt 热门标签
    * */
    @GET("/user/aiVideo/hottag")
    suspend fun getPPTHotTag(
        @Query("type")
        type: String = ""
    ): ResultData<List<String>>

    /*
    * 获取ppt 推荐案例
    * */
    @GET("/boardppt/caseList")
    suspend fun getPPTRecommendCase(): ResultData<List<PPTRecommendEntity>>

    /*
    * 文件解析文本
    * */
    @Multipart
    @POST("/user/aiVideo/parseFile")
    fun fileToTextContent(
        @Part
        file: MultipartBody.Part
    ): Observable<ResultData<String>>

    /*
    * 文件解析文本
    * */
    @Multipart
    @POST("/user/aiVideo/parseFile")
    suspend fun fileToTextContentSuspend(
        @Part
        file: MultipartBody.Part
    ): ResultData<String>

    /*
    * 获取生成所需的ai点
    * */
    @POST("/boardppt/cost")
    suspend fun getAiPoint(
        @Body
        file: RequestBody
    ): ResultData<Any>

    /*
    * 导出KT视频
    * */
    @POST("/user/aiVideo/generate")
    suspend fun exportKtVideoTask(
        @Body
        body: RequestBody
    ): ResultData<KTCreateTaskEntity>
}
