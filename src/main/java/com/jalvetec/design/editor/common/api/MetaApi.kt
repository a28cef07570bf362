/*
 * Retrofit endpoints for editor content: chartlet roles and templates, user backgrounds, cloud
 * videos, banners, digital-human video tasks and AI audio. Several endpoints are declared twice,
 * once as an RxJava Single and once as a suspend function returning BaseResultData directly.
 * Digital-human creation runs in sequence: look up details and previews, post a task, then poll
 * getDigitalHumanCreateProgress by task_id. Nullable query and field arguments are left off the
 * request when null.
 */
package com.jalvetec.design.editor.common.api

import com.jalvetec.design.editor.common.bean.AudioAiSource
import com.jalvetec.design.editor.common.bean.AudioBean
import com.jalvetec.design.editor.common.bean.BgUsageBean
import com.jalvetec.design.editor.common.bean.CloudVideo
import com.jalvetec.design.editor.common.bean.DigitalHumanInfoBean
import com.jalvetec.design.editor.common.bean.DigitalHumanPreview
import com.jalvetec.design.editor.common.bean.DigitalHumanProgress
import com.jalvetec.design.editor.common.bean.DigitalHumanTaskBean
import com.jalvetec.design.editor.common.bean.GetTimeBean
import com.jalvetec.design.editor.common.bean.GetTimeIsShowBean
import com.jalvetec.design.editor.common.bean.MetaBannerBean
import com.jalvetec.design.editor.common.bean.RoleCategory
import com.jalvetec.design.editor.common.bean.RoleWithActionBean
import com.jalvetec.design.meta.model.AudioAiTypeBean
import com.jalvetec.kt.module.entity.http.aibroadcast.WatermarkBean
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuapublic.entity.DesignTemplate

import io.reactivex.Single

import java.util.ArrayList

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface MetaApi {

    /**
     * This is the same chartlet search as getBusinessCardRoleComponent2, but delivered as a
     * Single. isPrivate defaults to the string "0", and each other optional filter is dropped when
     * null.
     */
    @GET("chartlet/search")
    fun getBusinessCardRoleComponent2Rx(
        @Query("pIndex") pIndex: Int,
        @Query("sOfPage") sOfPage: Int,
        @Query("fPage") fPage: Int,
        @Query("isPrivate") isPrivate: String = "0",
        @Query("id") id: String? = null,
        @Query("recommend") recommend: Int? = null,
        @Query("actionType") actionType: String? = null,
        @Query("sceneType") sceneType: Int? = null,
        @Query("chartletType") chartletType: Int? = null,
        @Query("category") category: String? = null
    ): Single<BaseResultData<List<RoleWithActionBean>>>

    /**
     * This is the coroutine twin of the Rx search above. Both parameter lists must stay in step,
     * or the two styles will send different queries.
     */
    @GET("chartlet/search")
    suspend fun getBusinessCardRoleComponent2(
        @Query("pIndex") pIndex: Int,
        @Query("sOfPage") sOfPage: Int,
        @Query("fPage") fPage: Int,
        @Query("isPrivate") isPrivate: String = "0",
        @Query("id") id: String? = null,
        @Query("recommend") recommend: Int? = null,
        @Query("actionType") actionType: String? = null,
        @Query("sceneType") sceneType: Int? = null,
        @Query("chartletType") chartletType: Int? = null,
        @Query("category") category: String? = null
    ): BaseResultData<List<RoleWithActionBean>>

    /**
     * Sends getTime=1 by default and expects the wrapper's data to be a Long.
     */
    @GET("common/getTimeLogic")
    suspend fun getServiceTime(@Query("getTime") getTime: Int = 1): BaseResultData<Long>


    /**
     * title is dropped when null. type defaults to 3, marked as background, and usageType defaults
     * to 1. These are the same defaults getByUsage reads back with.
     */
    @FormUrlEncoded
    @POST("user/bg")
    suspend fun relationUserBgPic(
        @Field("url") url: String,
        @Field("thumbnailUrl") thumbnailUrl: String,
        @Field("title") title: String? = null,
        @Field("type") type: Int = 3,//3->背景
        @Field("usageType") usageType: Int = 1
    ): BaseResultData<Any>

    /**
     * Deletes under user/bg, the same resource relationUserBgPic posts to, with the id placed in
     * the path.
     */
    @DELETE("user/bg/{id}")
    suspend fun deleteUserPic(@Path("id") id: String): BaseResultData<Any>

    @Deprecated(message = "用 getChartletTemplateRx")
    @GET("chartlet/template")
    suspend fun getChartletTemplate(@Query("pIndex") pIndex: Int? = 1 , @Query("sOfPage") sOfPage: Int? = 1000 , @Query("fPage") fPage: Int? = 1000 , @Query("usageType") usageType: Int = 4 ,  @Query("id") id: String? = null): BaseResultData<List<DesignTemplate>>

    /**
     * This defaults sOfPage and fPage to 1, whereas the deprecated suspend version defaults both
     * to 1000. Callers that want the larger page must pass the values explicitly.
     */
    @GET("chartlet/template")
    fun getChartletTemplateRx(@Query("pIndex") pIndex: Int? = 1 , @Query("sOfPage") sOfPage: Int? = 1 , @Query("fPage") fPage: Int? = 1 , @Query("usageType") usageType: Int = 4 ,  @Query("id") id: String? = null): Single<BaseResultData<List<DesignTemplate>>>

    @Deprecated(message = "用 getRoleActionMaterialRx")
    @GET("common/material?")
    suspend fun getRoleActionMaterial(@Query("getAll") getAll: Int = 1, @Query("homeChartlet") homeChartlet: Int = 2, @Query("chartletType") chartletType: Int?, @Query("id") id: String?, @Query("sceneType") sceneType: Int = 9): BaseResultData<RoleWithActionBean>

    /**
     * Sends isMultiAction=1 by default, which the deprecated suspend version never sends.
     * chartletType and id have no default and are dropped when null.
     */
    @GET("common/material?")
    fun getRoleActionMaterialRx(@Query("getAll") getAll: Int = 1, @Query("isMultiAction") isMultiLottieAction: Int = 1, @Query("homeChartlet") homeChartlet: Int = 2, @Query("chartletType") chartletType: Int?, @Query("id") id: String?, @Query("sceneType") sceneType: Int = 9): Single<BaseResultData<RoleWithActionBean>>

    /**
     * category is required here, while type may be null. sOfPage defaults to 30 and pIndex to 1.
     */
    @GET("common/material?")
    suspend fun getListRoleActionMaterial(@Query("getAll") getAll: Int = 1, @Query("isMultiAction") isMultiLottieAction: Int = 1, @Query("sceneType") sceneType: Int = 9, @Query("homeChartlet") homeChartlet: Int = 2, @Query("type") type: Int?, @Query("category") category: Int, @Query("sOfPage") sOfPage: Int? = 30, @Query("pIndex") pIndex: Int? = 1): BaseResultData<List<RoleWithActionBean>>

    /**
     * category defaults to 67, but type has no default and must always be passed.
     */
    @GET("home/banner")
    suspend fun getBanner(@Query("category") category: Int = 67, @Query("type") type: Int): BaseResultData<List<MetaBannerBean>>

    //数字人视频创建
    @GET("digitalhuman/list")
    fun getDigitalHumanDetailsRx(@Query("id") name: String? = null , @Query("rid") rid: String? = null): Single<BaseResultData<ArrayList<DigitalHumanInfoBean>>>

    /**
     * The Kotlin parameter name is bound to the query key id. Both filters drop out of the URL
     * when null.
     */
    @GET("digitalhuman/list")
    suspend fun getDigitalHumanDetails(@Query("id") name: String? = null , @Query("rid") rid: String? = null): BaseResultData<ArrayList<DigitalHumanInfoBean>>

    @GET("digitalhuman/previews")
    fun getDigitalHumanPreviewRx(@Query("id") id: String? = null): Single<BaseResultData<DigitalHumanPreview?>>

    /**
     * Both preview calls declare the preview as nullable inside the wrapper, so callers must
     * handle data being null.
     */
    @GET("digitalhuman/previews")
    suspend fun getDigitalHumanPreview(@Query("id") id: String? = null): BaseResultData<DigitalHumanPreview?>

    /**
     * The payload is serialized by the converter the Retrofit instance was built with, so any
     * object compiles here.
     */
    @POST("digitalhuman/create")
    suspend fun createDigitalHumanTask(@Body payload: Any): BaseResultData<DigitalHumanTaskBean>

    /**
     * task_id is required, and digital_human_type is omitted when null.
     */
    @GET("digitalhuman/progress")
    suspend fun getDigitalHumanCreateProgress(@Query("task_id") task_id: String ,@Query("digital_human_type") type: Int? ): BaseResultData<DigitalHumanProgress>

    //数字人视频创建 end！

    @GET("/user/video")
    suspend fun getCloudVideo(@Query("pIndex") pIndex: Int ,  @Query("sOfPage") sOfPage: Int ,   @Query("fPage") fPage: Int , @Query("fileType") fileType: Int = 27,   @Query("type") type: Int = 1): BaseResultData<List<CloudVideo>>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, ignoring any path
     * segment in the base URL. The same applies to every other slash-prefixed path in this
     * interface.
     */
    @GET("/user/bg/getByUsage")
    suspend fun getByUsage(@Query("pIndex") pIndex: Int ,  @Query("sOfPage") sOfPage: Int ,   @Query("fPage") fPage: Int ,   @Query("usageType") usageType: Int = 1, @Query("type") type: Int = 3): BaseResultData<List<BgUsageBean>>

    //以角色种类查询角色
    @GET("/home/category?")
    suspend fun getRoleCategory(@Query("homeChartlet") homeChartlet: Int = 1, @Query("sceneType") sceneType: Int = 9): BaseResultData<List<RoleCategory>>


    /**
     * Takes a prebuilt RequestBody, so the content type and encoding are whatever the caller set.
     */
    @POST("user/audioAI/createForBroadcast")
    fun getAduioAI(@Body body: RequestBody): Single<BaseResultData<AudioBean>>

    /**
     * Three calls share this path. This Rx one sends no query and allows a null list.
     * getAudioAiSourceFromType adds the settings query, and getAudioAiSource is the plain
     * coroutine form.
     */
    @GET("user/audioAI/source")
    fun getAudioAiSourceRx(): Single<BaseResultData<List<AudioAiSource>?>>

    @GET("user/audioAI/source")
    suspend fun getAudioAiSourceFromType(@Query("settings") typeId:Int): BaseResultData<List<AudioAiSource>>

    @GET("user/audioAI/source")
    suspend fun getAudioAiSource(): BaseResultData<List<AudioAiSource>>

    @GET("/user/audioAI/category")
    suspend fun getAudioAiType(): BaseResultData<List<AudioAiTypeBean>>

    /**
     * Issued as a POST with no body or fields at all.
     */
    @POST("/chartlet/giveBroadcastDuration")
    suspend fun getGetTime(): BaseResultData<GetTimeBean>

    /**
     * 查询信息记录
     */
    @GET("/user/info/record")
    suspend fun getGetTimeIsShow(@Query("type") type: Int = 13): BaseResultData<GetTimeIsShowBean>

    @GET("chartlet/checkBroadcastWatermark")
    suspend fun checkBroadcastWatermark(): BaseResultData<WatermarkBean>

    @FormUrlEncoded
    @POST("chartlet/recreateRole")
    suspend fun recreateRole(@Field("roleId") roleId: Int): BaseResultData<Any>

}
