/*
 * Declares the Retrofit endpoints for drafts, finished videos, virtual backgrounds, display-board
 * styles and templates. Each call returns an RxJava Single wrapping a ResultData envelope, so a
 * request is sent only when a caller subscribes. GET calls send query parameters, while the
 * form-encoded POST and PUT calls send fields in the body. Many calls have a default platform
 * value of 13, which Kotlin callers can leave out.
 */
package com.jalvetec.video.module.api

import com.jalvetec.kt.module.database.entity.VideoDraftEntity
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.draft.DraftUploadData
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.entity.http.user.WorkData
import com.jalvetec.kt.module.entity.local.creative.Category
import com.jalvetec.video.module.entity.creative.DraftData
import com.jalvetec.video.module.entity.net.IllustrateStyleBean
import com.jalvetec.video.module.entity.net.IllustrateTemplateCategoryBean
import com.jalvetec.video.module.entity.net.IllustrateTemplateDataBean
import com.jalvetec.video.module.entity.setting.VirtualBgBean

import io.reactivex.Single

import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Some endpoints share a path and differ only in their parameters. The draft list and the draft
 * detail both GET "user/draftSoom", and the detail call adds an id query. Title and cover changes
 * both PUT "user/video/{id}/{platform}" and differ only in their form fields. Draft creation POSTs
 * to the same "user/draftSoom" path with an arbitrary field map.
 */
interface LhVideoApi {

    /*草稿列表*/
    @GET("user/draftSoom")
    fun loadVideoDraftList(@QueryMap params: HashMap<String, Any>): Single<ResultData<MutableList<VideoDraftEntity>>>

    /*草稿详情*/
    @GET("user/draftSoom")
    fun loadVideoDraftDetail(@Query("id") id: String): Single<ResultData<DraftData>>

    /*复制草稿*/
    @FormUrlEncoded
    @POST("user/draftSoom/copy")
    fun loadCopyVideoDraft(@Field("id")id: String): Single<ResultData<Any>>

    /*创建草稿*/
    @FormUrlEncoded
    @POST("user/draftSoom")
    fun loadUploadVideoDraft(@FieldMap params: HashMap<String, Any>): Single<ResultData<DraftUploadData>>

    /*修改草稿标题*/
    @FormUrlEncoded
    @POST("user/draftSoom/updateTitle")
    fun loadModifyVideoDraftTitle(
        @Field("id") id: String,
        @Field("title") title: String): Single<ResultData<Any>>

    /*删除草稿*/
    @DELETE("user/draftSoom/{id}")
    fun requestDeleteVideoDraft(@Path("id") draftId: String): Single<ResultData<Any>>

    /*视频成片列表*/
    @GET("user/video")
    fun requestVideoWorksList(@QueryMap params: HashMap<String, Any>): Single<ResultData<MutableList<WorkData>>>

    /*删除视频*/
    @DELETE("user/video/{id}")
    fun requestDeleteWorks(@Path("id") videoId: String): Single<ResultData<Any>>

    /*视频修改标题*/
    @FormUrlEncoded
    @PUT("user/video/{id}/{platform}")
    fun requestModifyWorksTitle(@Path("id") id: String,
                                @Path("platform") platform: Int = 13,
                                @Field("title") title: String): Single<ResultData<Any>>

    /*视频修改封面*/
    @FormUrlEncoded
    @PUT("user/video/{id}/{platform}")
    fun requestModifyWorksCover(@Path("id") id: String,
                                @Path("platform") platform: Int = 13,
                                @Field("thumbnailUrl") cover: String,
                                @Field("screen") screen: String): Single<ResultData<Any>>

    /*虚拟背景列表*/
    @GET("common/material")
    fun loadVirtualBgList(@Query("pIndex") pIndex: Int,
                          @Query("sOfPage") sOfPage: Int = 50,
                          @Query("type") type: Int = 56,
                          @Query("direction") direction: Int = 1,
                          @Query("category") category: Int? = null,
                          @Query("platform") platform: Int = 13
    ): Single<ResultData<List<VirtualBgBean>>>

    /*background list_category*/
    @GET("home/category")
    fun requestVirtualBgCategoryList(@Query("type") type: Int,
                                     @Query("style") style: Int?,
                                     @Query("platformTypeId") platformType: Int = 1,
                                     @Query("direction") direction: Int? = null,
                                     @Query("platform") platform: Int = 13): Single<ResultData<List<Category>>>


    /**
     * 展台列表数据
     */
    @GET("user/board/boardinfo")
    fun loadDisplayBoardStyleList(@Query("type") type:Int,@Query("platform") platform: Int = 13): Single<ResultData<List<IllustrateStyleBean>>>

    /**
     * Filters, paging and any other query values come entirely from the caller's map, so the
     * server receives only the keys the caller puts in.
     */
    @GET("home/template")
    fun loadVideoTemplateList(@QueryMap params: HashMap<String, Any>): Single<ResultData<ArrayList<TemplateData>>>

    /**
     * This uses the same "home/category" path as requestVirtualBgCategoryList but a different
     * query set. Every parameter has a default, so a call with no arguments requests direction 1,
     * platform 13 and isChild true.
     */
    @GET("home/category")
    fun loadVideoTemplateCategory(@Query("direction") direction: Int = 1,
                                  @Query("platform") platform: Int = 13,
                                  @Query("isChild") isChild: Boolean = true
    ): Single<ResultData<MutableList<IllustrateTemplateCategoryBean.CategoryBean>>>

    /**
     * The leading slash makes Retrofit resolve this path against the host root, not under the base
     * URL's path segment. Unlike most calls here, platform has no default and must be passed.
     */
    @GET("/common/material/templateData")
    fun loadVideoTemplateDetail(@Query("id") id: String,
                                @Query("platform") platform: Int): Single<ResultData<IllustrateTemplateDataBean>>
}
